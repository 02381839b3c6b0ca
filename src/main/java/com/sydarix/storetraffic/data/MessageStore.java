/*
 * Abstract message-center store with a lazily created shared instance backed by MessageCenterDao.
 * Messages are fetched by type, added one at a time, and checked for emptiness.
 */
package com.sydarix.storetraffic.data;

import android.content.Context;

import com.sydarix.storetraffic.bean.MessageCenter;

import java.util.List;

/**
 * 消息中心
 */
public abstract class MessageStore {
	private static MessageStore instance;
	protected static Context context;
	
	protected MessageStore(Context context){
		 // context is static, so each construction overwrites the one context shared by the class.
		 MessageStore.context = context;
	}
	
	public static MessageStore getInstance(Context context){
		if (instance==null){
			instance = new MessageCenterDao(context);
		}
		return instance;
    }
	
	public abstract List<MessageCenter> getMessages(int type);
	public abstract void addMessage(MessageCenter messageCenter);
    public abstract boolean isEmpty();
}
