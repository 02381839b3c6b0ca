/*
 * Background intent service that issues subscribe and unsubscribe requests for apps through
 * MessageDispatcher. onHandleIntent reads the appId and clientId extras, refreshes the shared
 * device id, and branches on the intent action. Subscribing requires both a device id and a device
 * key, while unsubscribing first records the app in the static unbindApps map and persists it. The
 * static helpers build and start such intents, and sendSubscribeAll sends one for each registered
 * app.
 */
package com.pelvania.c2u.service;

import android.app.IntentService;
import android.content.Intent;

import com.pelvania.c2u.PushEngine;
import com.pelvania.c2u.push.MessageDispatcher;
import com.pelvania.c2u.util.Logger;
import com.pelvania.c2u.util.PreferenceUtil;

import java.util.Map;

/**
 * 管理订阅的Service
 * 
 */
public class SubscriptionService extends IntentService {

	private final String tag = "SubscriptionService";
	private MessageDispatcher subscriptionStore = new MessageDispatcher();
	/**
	 * Loaded from preferences when the class initialises and shared by every instance; it is
	 * written back after each unsubscribe.
	 */
	public static Map<String, String> unbindApps = PreferenceUtil.getUnbindApps();

	public SubscriptionService() {
		super(null);
	}

	@Override
	protected void onHandleIntent(Intent intent) {
		String appId = intent.getStringExtra("appId");
		String clientId = intent.getStringExtra("clientId");
		RegistrationService.deviceId = PreferenceUtil.getDeviceId();
		// Intents without an appId are ignored for both actions, after the device id has already
		// been refreshed.
		if (appId == null)
			return;
		if ("com.pelvania.c2u.intent.SUBSCRIBE".equals(intent.getAction())) {
			// Subscribing is skipped until registration has both a device id and a device key.
			if (RegistrationService.deviceId == null || RegistrationService.deviceKey == null) {
				return;
			}
			subscriptionStore.sendServiceBind(appId, clientId);
			Logger.log(tag, "service bind is send {appId[" + appId + "]" + "clientId[" + clientId + "]}, wait server return clientID");
		} else if ("com.pelvania.c2u.intent.UNSUBSCRIBE".equals(intent.getAction())) {

			// add unbind apps
			unbindApps.put(appId, clientId);
			Logger.log(tag, "[acme]unBindAppsMap<String,String> = " + unbindApps.toString());
			PreferenceUtil.setUnbindApps(unbindApps);

			subscriptionStore.sendServiceUnbind(appId, clientId);
			Logger.log(tag, "service unbind is send {appId[" + appId + "]" + "clientId[" + clientId + "]}, wait server return reslut");
		}
	}

	/**
	 * Starts this service with the unsubscribe action; PushEngine's application context must
	 * already be set.
	 */
	public static void sendUnsubscribe(String appId, String clientId) {
		Intent intent = new Intent();
		intent.setClass(PushEngine.applicationContext, SubscriptionService.class);
		intent.setAction("com.pelvania.c2u.intent.UNSUBSCRIBE");
		intent.putExtra("appId", appId);
		intent.putExtra("clientId", clientId);
		PushEngine.applicationContext.startService(intent);
	}

	/**
	 * 重新订阅全部应用.
	 */
	public static void sendSubscribeAll() {
		for (Map.Entry<String, String> entry : RegistrationService.registeredApps.entrySet()) {
			String appId = entry.getKey();
			// Only the part before the first colon is used as clientId: 'abc:1' gives 'abc', while
			// a value of 'null' or 'null:1' leaves the clientId extra out.
			String[] arr = entry.getValue().split(":");
			String clientId = arr[0];

			Intent intent = new Intent();
			intent.setClass(PushEngine.applicationContext, SubscriptionService.class);
			intent.setAction("com.pelvania.c2u.intent.SUBSCRIBE");
			intent.putExtra("appId", appId);
			if (clientId != null && !("null".equals(clientId))) {
				intent.putExtra("clientId", clientId);
			}
			PushEngine.applicationContext.startService(intent);
		}
	}
}
