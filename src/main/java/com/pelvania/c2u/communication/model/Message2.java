/*
 * Plain holder for one queued push message: its id, owning app id, channel, raw payload bytes and
 * timestamp.
 */
package com.pelvania.c2u.communication.model;

public final class Message2 {
	public Message2(String msgId, String appId, String channel, byte[] paylod, long timestamp) {
		this.msgId = msgId;
		this.appId = appId;
		this.channel = channel;
		this.payload = paylod;
		this.timestamp = timestamp;
	}
	
	public String msgId;
	public String appId;
	public String channel;
	public byte[] payload;
	public long timestamp;
	
	
}
