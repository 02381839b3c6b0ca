/*
 * Message-center entry with an id, title, body, push time, a MessageType category and a type id
 * string, and it is serializable.
 */
package com.sydarix.storetraffic.bean;

import java.io.Serializable;

/**
 * 消息中心
 */
public final class MessageCenter implements Serializable {

	private long id;
	private CharSequence message;
	private String pushtime;
	private CharSequence title;
	private MessageType type;
	/**
	 * typeid has no accessor here; only toString reads it.
	 */
	private String typeid;
	
	

	/**
	 * Categories are normal, favorable and notify messages.
	 */
	public enum MessageType {
		NORMAL_MESSAGE, // 普通消息
		FAVORABLE_MESSAGE,// 优惠信息 
		NOTIFY_MESSAGE,
	}

	public final long getId() {
		return id;
	}

	public final void setId(long id) {
		this.id = id;
	}

	public final CharSequence getMessage() {
		return message;
	}

	public final void setMessage(CharSequence message) {
		this.message = message;
	}

	public final String getPushtime() {
		return pushtime;
	}

	public final void setPushtime(String pushtime) {
		this.pushtime = pushtime;
	}

	public final CharSequence getTitle() {
		return title;
	}

	public final void setTitle(CharSequence title) {
		this.title = title;
	}

	public final MessageType getType() {
		return type;
	}

	public final void setType(MessageType type) {
		this.type = type;
	}

	@Override
	public final String toString() {
		return "MessageCenter [id=" + id + ", message=" + message
				+ ", pushtime=" + pushtime + ", title=" + title + ", type="
				+ type + ", typeid=" + typeid + "]";
	}
}
