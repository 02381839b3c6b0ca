package com.pelvania.c2u.receiver;

import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.pelvania.c2u.service.PushService;
import com.pelvania.c2u.util.Logger;
import com.pelvania.c2u.util.TaskExecutor;

/**
 * Network changes, boot and package updates schedule a delayed restart. Loss of the data network
 * stops the service at once.
 */
final class SystemEventTask implements Runnable {

    final SystemEventReceiver receiver;
    private final Intent intent;

    SystemEventTask(SystemEventReceiver receiver, Intent intent) {
        this.receiver = receiver;
        this.intent = intent;
    }

    @Override
    public final void run() {
        // get lock to avoid reboot and network events to be handled at almost
        // the same moment
        long timeMarker;
        SystemEventReceiver.eventLock.lock();
        try {
            // A fresh nanoTime marks this event as the newest. A DelayedPushTask from an earlier
            // event then holds a different value and does nothing.
            timeMarker = System.nanoTime();
            SystemEventReceiver.lastEventTime = timeMarker;
        } finally {
            SystemEventReceiver.eventLock.unlock();
        }
        
        if (ConnectivityManager.CONNECTIVITY_ACTION.equals(intent.getAction())) {
        // handle network changes
                      
			try{// on SecurityException, log and skip
				NetworkInfo info = (NetworkInfo)intent.getParcelableExtra(ConnectivityManager.EXTRA_NETWORK_INFO);
				boolean failOver = intent.getBooleanExtra(ConnectivityManager.EXTRA_IS_FAILOVER, false);
				boolean noConn = intent.getBooleanExtra(ConnectivityManager.EXTRA_NO_CONNECTIVITY, false);
				String extraInfo = intent.getStringExtra(ConnectivityManager.EXTRA_EXTRA_INFO);
				String reason = intent.getStringExtra(ConnectivityManager.EXTRA_REASON);
				NetworkInfo otherInfo = (NetworkInfo)intent.getParcelableExtra(ConnectivityManager.EXTRA_OTHER_NETWORK_INFO);
				
				Logger.info("SystemEventReceiver", "new network event, cur net:"+info+", is failover:"+failOver+", is no conn:"+noConn+", extra info:"+extraInfo+", reason:"+reason+", other net:"+otherInfo);

				// ignore events with another network or for an MMS network
				if(otherInfo != null || (info != null && info.getType() == ConnectivityManager.TYPE_MOBILE_MMS)) {
					return;
				}
				// restart the connection when connected, stop it otherwise
				if (info.isConnected()) {
					// restart the connection after a delay
					TaskExecutor.scheduleDelayed(new DelayedPushTask(receiver, timeMarker, true, "new data network"), 7000L);
				} else {
					// Sent with a cause, so PushService does not treat it as a manual stop.
					PushService.stopPushService("data network lost");
				}
			}catch(SecurityException e)
            {
                Logger.logException("SystemEventReceiver", "", e);
            }
					   
        }else if (Intent.ACTION_BOOT_COMPLETED.equals(intent.getAction())) {
        // handle restart after boot
        	TaskExecutor.scheduleDelayed(new DelayedPushTask(receiver, timeMarker, true, "system bootup"), 7000L);
            
        }else if (Intent.ACTION_PACKAGE_REPLACED.equals(intent.getAction())) {
        // handle restart after the software update
        	TaskExecutor.scheduleDelayed(new DelayedPushTask(receiver, timeMarker, true, "software updated"), 7000L);
			
        }else if (Intent.ACTION_PACKAGE_DATA_CLEARED.equals(intent.getAction())) {
        // do nothing if its data is cleared
            Logger.debug("SystemEventReceiver", "data cleared");

        }else {
            Logger.debug("SystemEventReceiver", "unexpected intent:" + intent.getAction());
        }
     
    }

}
