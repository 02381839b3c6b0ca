/*
 * Keeps push settings in step across apps on the device that share this push engine.
 * broadcastParameters packs the registered and subscribed app maps, message status, server
 * address, device id and key, last version and heartbeat interval into one bundle and broadcasts
 * it under a permission. onReceive reads the same bundle keys, ignores broadcasts from its own
 * uid, and writes the received values into PreferenceUtil, MessageStatusDao or the "global"
 * preferences. The key strings in the two methods must match for a value to be carried over.
 */
package com.pelvania.c2u.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;

import com.pelvania.c2u.PushEngine;
import com.pelvania.c2u.util.Logger;
import com.pelvania.c2u.util.MessageStatusDao;
import com.pelvania.c2u.util.PreferenceUtil;

import java.io.Serializable;
import java.util.HashMap;

public class ParametersSyncReceiver extends BroadcastReceiver {
	
	@Override
	public void onReceive(Context context, Intent intent) {
		Bundle bundle = intent.getExtras();
		int selfUid = android.os.Process.myUid();
		// Comparing the uid stored under "whoamI" with this process's uid skips broadcasts sent by
		// this same app, so it never re-applies its own values.
		int sender = bundle.getInt("whoamI");
		
		if(sender != selfUid){
			// get server_ip
			String server_ip = bundle.getString("server_ip");
			String device_id = bundle.getString("device_id");
			String device_key = bundle.getString("device_key");
			String last_version = bundle.getString("last_version");
			// getInt returns 0 when the key is absent, and the check further down treats 0 as "no
			// value".
			int heart_beat_interval = bundle.getInt("heart_beat_interval");
			
			// get registered_apps
			Serializable S_registered_apps = bundle.getSerializable("registered_apps");
			// A missing map comes back null, and the local copy is then left untouched.
			if(S_registered_apps != null)
				PreferenceUtil.setRegisteredApps((HashMap)S_registered_apps);

			// get subscribed_apps
			Serializable S_subscribed_apps = bundle.getSerializable("subscribed_apps");
			if(S_subscribed_apps != null)
				PreferenceUtil.setSubscribedApps((HashMap)S_subscribed_apps);

			/* Restore message status */
			
			Serializable S_messateStatus = bundle.getSerializable("message_status");
			if(S_messateStatus != null){
	        	// The DAO is opened only for the restore and closed right after it.
	        	MessageStatusDao dao = MessageStatusDao.getInstance();
	        	dao.open();
	        	dao.restoreStatus((HashMap)S_messateStatus);
	        	dao.close();
			}

			// A null or empty incoming value never overwrites the local one, and an equal value
			// skips the write.
			if(isNonEmpty(server_ip) && !server_ip.equals(PreferenceUtil.getServerIp()))
				PreferenceUtil.setServerIp(server_ip);

			if(isNonEmpty(device_id) && !device_id.equals(PreferenceUtil.getDeviceId()))
				PreferenceUtil.setDeviceId(device_id);
			
			// The key is compared ignoring case, so a key that differs only in letter case is not
			// rewritten.
			if(isNonEmpty(device_key) && !device_key.equalsIgnoreCase(PreferenceUtil.getDeviceKey()))
				PreferenceUtil.setDeviceKey(device_key);

			if((0 != heart_beat_interval) && (PreferenceUtil.getHeartBeatInterval() != heart_beat_interval)){
				PreferenceUtil.setHeartBeatInterval(heart_beat_interval);
			}
			
			if(isNonEmpty(last_version) && !last_version.equalsIgnoreCase(PreferenceUtil.getLastVersion())) {
				// Unlike the other settings, last_version is written straight to the "global"
				// preferences, and commit saves it synchronously.
				SharedPreferences sp = PushEngine.applicationContext.getSharedPreferences("global", Context.MODE_PRIVATE);
				sp.edit().putString("last_version", last_version).commit();
			}

		}else{
			Logger.debug("ParametersSyncReceiver", "The sender is mySelf Igno!");
		}
	}
	
	/**
	 * Returns false for null or an empty string, and true for anything else.
	 */
	private static boolean isNonEmpty(String s){
		return null != s && !"".equalsIgnoreCase(s);
	}

	public static void broadcastParameters() {
		Intent intent = new Intent("com.pelvania.c2u.sync.SYNC_PARAMS");
		
		Bundle bundle = new Bundle();
		bundle.putInt("whoamI", android.os.Process.myUid());
		

		// put registered_apps
		bundle.putSerializable("registered_apps", (Serializable)PreferenceUtil.getRegisteredApps());

		// put subscribed_apps
		bundle.putSerializable("subscribed_apps", (Serializable)PreferenceUtil.getSubscribedApps());

		/* Save message status */
    	MessageStatusDao dao = MessageStatusDao.getInstance();
    	dao.open();
    	// Expired entries are deleted first so they are not sent to other apps.
    	dao.deleteExpired();
    	HashMap map = dao.loadAllStatus();
    	bundle.putSerializable("message_status", dao.loadAllStatus());
    	Logger.debug("ParametersSyncReceiver", "Sync msg status!" + map.toString());
    	dao.close();
		

		// These strings may be null; on the receiving side isNonEmpty then leaves the local values
		// unchanged.
		bundle.putString("server_ip", PreferenceUtil.getServerIp());
		
		bundle.putString("device_id", PreferenceUtil.getDeviceId());
		
		bundle.putString("device_key", PreferenceUtil.getDeviceKey());

		bundle.putString("last_version", PreferenceUtil.getLastVersion());

		// An interval of 0 is ignored by receivers.
		bundle.putInt("heart_beat_interval", PreferenceUtil.getHeartBeatInterval());
	    
		intent.putExtras(bundle);

		// Only apps signed with the push permission's certificate receive the device key.
		PushEngine.applicationContext.sendBroadcast(intent, "com.pelvania.c2u.permission.C2D_MESSAGE");
	}

}
