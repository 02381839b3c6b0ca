/*
 * On the first screen-on or screen-off broadcast, asks PushService to start, then disables
 * ScreenEventReceiver through the package manager so later screen events no longer reach it; other
 * actions are ignored.
 */
package com.pelvania.c2u.receiver;

import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;

import com.pelvania.c2u.PushEngine;
import com.pelvania.c2u.service.PushService;

final class ScreenEventTask implements Runnable {
	
	
	final ScreenEventReceiver receiver;
	private final Intent intent;
	
	ScreenEventTask(ScreenEventReceiver receiver, Intent intent) {
		this.receiver = receiver;
		this.intent = intent;
	}
	
	@Override
	public final void run() {
		
		String action = intent.getAction();
		
		
		if (Intent.ACTION_SCREEN_OFF.equals(action)
				|| Intent.ACTION_SCREEN_ON.equals(action)) {
			PushService.startPushService("software updated");

			// disable this receiver after the first screen event
			ComponentName ScreenEventReceiver_component = new ComponentName(PushEngine.applicationContext,ScreenEventReceiver.class);
			// DONT_KILL_APP keeps the app process running while the component state changes.
			PushEngine.applicationContext.getPackageManager().setComponentEnabledSetting(ScreenEventReceiver_component, PackageManager.COMPONENT_ENABLED_STATE_DISABLED, PackageManager.DONT_KILL_APP);
			
		}  
	}	
}
