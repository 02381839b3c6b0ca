/*
 * Keeps the device's app registry and answers client apps with ordered broadcasts. Two static maps
 * keyed by appId are loaded from PreferenceUtil and written back after each change: registeredApps
 * holds pending requests as "clientId:targetPackage", and markSubscribed moves an entry into
 * subscribedApps as "pkg:targetPackage". hasRegistrations tracks whether either map has entries
 * and gates SystemEventReceiver and canStartPushService. onHandleIntent handles REGISTER and
 * UNREGISTER requests and ignores everything while PushService.manuallyStopped is set.
 */
package com.pelvania.c2u.service;

import android.app.IntentService;
import android.app.PendingIntent;
import android.content.Intent;
import android.text.TextUtils;

import com.pelvania.c2u.PushEngine;
import com.pelvania.c2u.util.CommonUtils;
import com.pelvania.c2u.util.Logger;
import com.pelvania.c2u.util.PreferenceUtil;

import java.util.Map;

public class RegistrationService extends IntentService {

	public static boolean subscriptionEnabled = false;
    public static String deviceId = PreferenceUtil.getDeviceId();
    public static String deviceKey = PreferenceUtil.getDeviceKey();
    /**
     * A missing or empty client id is stored as the literal "null".
     */
    public static Map<String, String> registeredApps = PreferenceUtil.getRegisteredApps();
    /**
     * The part before the first colon is read back as the client id by the lookups and error
     * notices below.
     */
    public static Map<String, String> subscribedApps = PreferenceUtil.getSubscribedApps();

    /**
     * Computed once at class load; the register path sets it and unregisterApp clears it when both
     * maps are empty.
     */
    public static boolean hasRegistrations = (subscribedApps.size() > 0) || (registeredApps.size() > 0);

	public RegistrationService() {
		super(null);
	} 
	
	@Override
	protected void onHandleIntent(Intent intent) {
        Logger.info("RegistrationService", "receive intent: " + intent);
		
		// Requests arriving during a manual stop are dropped with no reply to the client.
		if (PushService.manuallyStopped) {
            Logger.warn("RegistrationService", "acme pushService already manual closure, After the start pushService registration.");
			return;
		}
		
		// get intent contents
		String appId = intent.getStringExtra("appId");
		String clientId = intent.getStringExtra("clientId");
		// The caller's PendingIntent; its target package is where results are broadcast.
		PendingIntent app = (PendingIntent) intent.getParcelableExtra("app");
		PushEngine.tag = intent.getStringExtra("imei");
		
		if ("com.pelvania.c2u.intent.REGISTER".equals(intent.getAction())) {
			// register request
            Logger.info("RegistrationService", "register app:" + CommonUtils.maskString(appId) + ", client id:"
                    + CommonUtils.maskString(clientId) + ", intent target package: " + app.getTargetPackage());

            // Counts as already registered only when a device id is stored, a client id was given
            // and subscribedApps has a matching entry; then the client is told at once and nothing
            // is stored.
            String target = app.getTargetPackage();
			// use cached device-id if memory cleaned
			if ((deviceId = PreferenceUtil.getDeviceId()) != null            // if not register, not send
                    && clientId != null
					&& (getSubscribedTarget(appId, clientId) != null)) {
				// already registered
                Logger.info("RegistrationService", new StringBuilder(String.valueOf(CommonUtils.maskString(clientId)))
                        .append("@").append(CommonUtils.maskString(appId)).append(" already registered").toString());
				// notify client
				sendRegisterResult(target, clientId, false, null);
			} else {
				// not registered yet
                Logger.info("RegistrationService", "[Dev]"
                        + CommonUtils.maskString(clientId) + "@" + CommonUtils.maskString(appId) + " no registered");

				// keep in memory
				registeredApps.put(appId, (((clientId == null) || "".equals(clientId)) ? "null"
						: clientId) + ":" + target);
				hasRegistrations = true;
				// Persisting now keeps the pending entry across process restarts.
				PreferenceUtil.setRegisteredApps(registeredApps);

				if (subscriptionEnabled) {
					SubscriptionService.sendSubscribeAll();
				}
			}

			// Both the already-registered and the new case end by asking the push service to
			// start.
			PushService.startPushService("register app");

		} else if ("com.pelvania.c2u.intent.UNREGISTER".equals(intent.getAction())) {
			// unregister request
            Logger.info("RegistrationService", "unregister " + CommonUtils.maskString(appId)
                    + ", client id:" + CommonUtils.maskString(clientId) + ", intent target package: " + app.getTargetPackage());

			// A missing client id is taken from the stored subscription, e.g. "abc:com.x" gives
			// "abc".
			if (clientId == null) {
				String status = PreferenceUtil.getSubscribedApps().get(appId);
				if ((status != null) && status.contains(":")) {
					clientId = status.split(":")[0];
				}
			}

            String target = app.getTargetPackage();
			// Reads the persisted maps; if neither has the appId, the client is told it is already
			// unregistered and no unsubscribe is sent.
			if ((PreferenceUtil.getSubscribedApps().get(appId) == null)
					&& (PreferenceUtil.getRegisteredApps().get(appId) == null)) {
                Logger.debug("RegistrationService", "Target:" + target + "[" + appId + "]is already unbinded!");
				sendRegisterResult(target, null, true, null);
			} else {
				// The local maps are not changed here; removal is left to SubscriptionService.
				SubscriptionService.sendUnsubscribe(appId, clientId);
			}
		}
	}
	
	public static void notifySubscribersOfError(String error) {
        for(Map.Entry<String, String> entry : subscribedApps.entrySet()) {
			String value = entry.getValue();
			if(value != null) {
				// Splits at the first colon: "p1:com.x" sends to target "com.x" with client id
				// "p1".
				sendRegisterResult(value.substring(value.indexOf(":") + 1), value.split(":")[0], false, error);
			}
		}
	}

    /**
     * Send the registration results to the client.
     */
    public static void sendRegisterResult(String target, String clientId, boolean lock, String error) {
		try {
			Logger.info("RegistrationService", "register result: target:["
							+ target + "],Error code:{" + error + "}");

			// Action and category both come from the target package, and receivers must hold the
			// C2D_MESSAGE permission to get it.
			Intent intent = new Intent(target + ".REGISTRATION");
			intent.addCategory(target); // set receiver package name
			intent.putExtra("clientId", clientId);	// include the ID given by client between requests
			if (null != error) {
				intent.putExtra("error", error);
			}

			if (lock) {	// if need to unregister, include flag
				intent.putExtra("unregistered", "1");
			}
			
			PushEngine.applicationContext.sendOrderedBroadcast(intent, "com.pelvania.c2u.permission.C2D_MESSAGE");
		} catch (Exception e) {
			// Failures are printed and not rethrown, so callers never see them.
			e.printStackTrace();
		}
	}

    /**
     * Deliver messages from the server to the client.
     */
	public static void sendMessageToClient(String msgid, String appId, String clientId, byte[] bmsg) {
		try {
            Logger.info("RegistrationService", "notify client@app:" + CommonUtils.maskString(clientId)
                            + "@" + CommonUtils.maskString(appId) + ", msg:" + CommonUtils.maskString(new String(bmsg)));

			// look up client target in memory
            String target = getSubscribedTarget(appId, clientId);

			if(target == null) {
                Logger.warn("RegistrationService", "app not registered:" + appId);
				return;
			}
			
			// send notification to client
			Intent intent = new Intent(target + ".MESSAGE");
			intent.addCategory(target); // set receiver package name

			intent.putExtra("msgId", msgid);	// include the message ID
			intent.putExtra("appId", appId);
			// The payload goes out as raw bytes; the String forms are only for the masked logs.
			intent.putExtra("msg", bmsg);	    // include the message

            Logger.info("RegistrationService", "action=" + target + ".MESSAGE");
			Logger.info("RegistrationService", "Intent msg:" + CommonUtils.maskString(new String(bmsg)));
                    
			PushEngine.applicationContext.sendOrderedBroadcast(intent, "com.pelvania.c2u.permission.C2D_MESSAGE");

		} catch (Exception e) {
            Logger.error("RegistrationService", "error " + e.toString());
		}
	}

    /**
     * Marks the application to register to success status.
     */
	public static void markSubscribed(String appId, String clientId, String pkg) {
		// Only a pending entry whose client id matches is moved, e.g. registered "c1:com.x" with
		// clientId "c1" and pkg "p" becomes subscribed "p:com.x".
		String registered = getRegisteredTarget(appId, clientId);
		if(registered != null) {
			// move from registered list to subscribed list
			registeredApps.remove(appId);
			subscribedApps.put(appId, pkg + ":" + registered);

            // copy from memory cache to disk
			PreferenceUtil.setRegisteredApps(registeredApps);
			PreferenceUtil.setSubscribedApps(subscribedApps);
		}
	}
	
	public static String getSubscribedClientId(String appId) {
        // Takes the text before the first colon and returns null if it is empty; the appId must be
        // in subscribedApps.
        String value = (subscribedApps.get(appId).split(":")[0]);
        return ((value.length() > 0) ? value : null);
	}
	
	public static void unregisterApp(String appId) {
		// Each map is persisted only if it held the appId.
		if(subscribedApps.remove(appId) != null) {
			PreferenceUtil.setSubscribedApps(subscribedApps);
		}
		
		if(registeredApps.remove(appId) != null) {
			PreferenceUtil.setRegisteredApps(registeredApps);
		}
		
		// if no more registrations, clear the flag
		if(subscribedApps.size() == 0 && registeredApps.size() == 0) {
			hasRegistrations = false;
		}
	}

    /**
     * Returns the receiver for the registered application.
     * @return null when there is no registration status, otherwise the receiver
     */
	public static String getRegisteredTarget(String appId, String clientId) {
		String value = registeredApps.get(appId);
		if((value == null) || !value.contains(":")) {
			return null;
		}
		
		// An empty client id is matched as "null", the same text the register path stores.
		if((clientId == null) || "".equals(clientId)) {
			clientId = "null";
		}
		
		// Prefix match, e.g. "c1:com.x" with clientId "c1" returns "com.x".
		if (value.startsWith(clientId)) {
			// extract the target package
			return value.substring(clientId.length() + 1);
		}
		return null;
	}

    /**
     * Returns the successful registration the receiver.
     * @return When there is no success status registration, the receiving object is null, otherwise returns the receiving object
     */
	public static String getSubscribedTarget(String appId, String clientId) {
        String subscribeStatus = subscribedApps.get(appId);
		if((subscribeStatus == null) || !subscribeStatus.contains(":")) {
			return null;
		}
		
		// A null clientId skips matching and returns everything after the first colon.
		if(clientId == null) {
			return subscribeStatus.substring(subscribeStatus.indexOf(":") + 1);
		}
		
		if (subscribeStatus.startsWith(clientId)) {
			// extract the target package
			return subscribeStatus.substring(clientId.length() + 1);
		}
		
		return null;
	}
	
	public static void setDeviceKey(String deviceKey){
		// Preferences are written only for a non-null key that differs from the cached one; the
		// cache is updated in every case, even to null.
		if((null != deviceKey) && !deviceKey.equals(RegistrationService.deviceKey)){
			PreferenceUtil.setDeviceKey(deviceKey);
		}
		RegistrationService.deviceKey = deviceKey;
	}
	
	public static void setDeviceId(String device_id){
		if(null != device_id){
            // Writes when nothing is stored yet or the id differs from the cached one; the field
            // is set in every case.
            if (TextUtils.isEmpty(PreferenceUtil.getDeviceId()) || !device_id.equals(RegistrationService.deviceId)) {
                PreferenceUtil.setDeviceId(device_id);
            }
        }
		RegistrationService.deviceId = device_id;
	}

	public static void broadcastPushState(Boolean state) {
		Intent stateIntent = new Intent("com.pelvania.c2u.intent.PUSH_STATE");
		stateIntent.putExtra("state", state);
		// Plain broadcast with no permission, unlike the ordered client results.
		PushEngine.applicationContext.sendBroadcast(stateIntent);
	}

}
