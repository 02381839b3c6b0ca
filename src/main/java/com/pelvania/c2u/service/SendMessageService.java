/*
 * Forwards SEND_MSG intents that carry a non-empty byte payload, an appId and a clientId to a
 * MessageDispatcher held by the service; other actions and incomplete requests are dropped
 * silently.
 */
package com.pelvania.c2u.service;

import android.app.IntentService;
import android.content.Intent;

import com.pelvania.c2u.push.MessageDispatcher;

/**
 * Passes messages sent by client apps to the message dispatcher.
 */
public class SendMessageService extends IntentService {

	private MessageDispatcher messageSender;

	public SendMessageService() {
		super(null);
		// Created once per service instance and reused for every intent it handles.
		messageSender = new MessageDispatcher();
	}

	@Override
	protected void onHandleIntent(Intent intent) {
        if ("com.pelvania.c2u.intent.SEND_MSG".equals(intent.getAction())) {
            byte[] contentBytes = intent.getByteArrayExtra("sendmsg");
			String clientid = intent.getStringExtra("clientId");
			String appId = intent.getStringExtra("appId");

            /* Validate parameters */
			if (contentBytes == null || contentBytes.length == 0) {
				return;
			}
			if (appId == null || clientid == null) {
				return;
			}

            messageSender.sendMessage(appId, clientid, contentBytes);
		}
	}	
}
