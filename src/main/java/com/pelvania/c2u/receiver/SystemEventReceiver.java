package com.pelvania.c2u.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.pelvania.c2u.service.RegistrationService;
import com.pelvania.c2u.util.TaskExecutor;

import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

/**
 * Receives system events and schedules the matching push service action.
 */
public class SystemEventReceiver extends BroadcastReceiver {
    /**
     * Marker of the newest system event, read and written under eventLock. It is set to 0 after a
     * delayed task acts.
     */
    static long lastEventTime;
    // If two or more Boot completed events are received, we only restart once.
		
    static final Lock eventLock = new ReentrantLock(true);
    
	@Override
	public void onReceive(Context context, Intent intent) {
		// if no registration created, just ignore the event
		if (!RegistrationService.hasRegistrations) {
			return;
		}
		// just execute as single task
		TaskExecutor.executeSingle(new SystemEventTask(this, intent));
	}
}
