/*
 * Android service that turns command intents into calls on one shared PushManager. Static helpers
 * build START, RESTART, RESUME or STOP intents carrying a cause extra and send them with
 * startService. onStart and onStartCommand pass each intent to TaskExecutor as a PushCommandTask.
 * Before a start, restart or resume is sent, canStartPushService binds a named LocalServerSocket
 * as a single-instance lock and requires some registration. manuallyStopped records a stop without
 * cause, so the next start becomes a restart.
 */
package com.pelvania.c2u.service;

import android.app.Service;
import android.content.Intent;
import android.net.LocalServerSocket;
import android.os.IBinder;

import com.pelvania.c2u.PushEngine;
import com.pelvania.c2u.push.PushManager;
import com.pelvania.c2u.util.Logger;
import com.pelvania.c2u.util.NetworkUtil;
import com.pelvania.c2u.util.TaskExecutor;

import java.io.IOException;

/**
 * Long-connect service. Starts, stops, pauses and resumes the push
 * connection on command intents.
 */
public class PushService extends Service {

    /**
     * Set by a stop intent without a cause extra and cleared when a later start restarts;
     * RegistrationService drops requests while it is set.
     */
    public static boolean manuallyStopped = false;
    /**
     * Shared by every service instance, since handleIntent is static.
     */
    static PushManager controller = new PushManager();

    /**
     * Once bound it stays in this field, keeping the name taken for other processes.
     */
    private static LocalServerSocket socket = null;

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}
	
	@Override  
	public void onDestroy() { 
		super.onDestroy();

        TaskExecutor.execute(new PushServiceTask(this));
	}

	@Override
	public void onStart(Intent intent, int startId) {
        dispatchIntent(this, intent);
    }

    @Override
    public int onStartCommand(Intent intent, int flag, int sid) {
        dispatchIntent(this, intent);
        // With START_STICKY the system recreates a killed service and calls this with a null
        // intent, which handleIntent treats as a start.
        return START_STICKY;
    }

    private void dispatchIntent(Service service, Intent intent) {
        // The instance goes in as both pushService and service, so stopSelf below stops this
        // service.
        TaskExecutor.execute(new PushCommandTask(this, service, intent));
    }

    // A null intent or a start command starts the push connection.
    static void handleIntent(PushService pushService, Service service, Intent intent) {
        Logger.debug("PushService", new StringBuilder("PushService called with intent ").append(intent)
                .append(", cause:").append(intent == null ? "" : intent.getStringExtra("com.pelvania.c2u.data.PUSH_SERVICE_CAUSE")).toString());

        // A null intent and a START action both fall through to the start branches below; every
        // other action is handled here.
        if (intent != null && !"com.pelvania.c2u.intent.START_PUSH_SERVICE".equals(intent.getAction())) {
            if ("com.pelvania.c2u.intent.RESTART_PUSH_SERVICE".equals(intent.getAction())) {
                controller.restart();
            } else if ("com.pelvania.c2u.intent.PAUSE_PUSH_SERVICE".equals(intent.getAction())) {
                controller.pause();
            } else if ("com.pelvania.c2u.intent.RESUME_PUSH_SERVICE".equals(intent.getAction())) {
                controller.resume();
            } else if ("com.pelvania.c2u.intent.STOP_PUSH_SERVICE".equals(intent.getAction())) {
                controller.stop();
                // a stop without cause is a manual stop
                if (!intent.hasExtra("com.pelvania.c2u.data.PUSH_SERVICE_CAUSE")) {
                    manuallyStopped = true;
                    RegistrationService.broadcastPushState(Boolean.valueOf(false));
                }
            } else {
                Logger.debug("PushService", "go to stop Service!");
                service.stopSelf();
            }
        } else if (!NetworkUtil.isNetworkAvailable()) {
            // A start with no data network is dropped; nothing here retries it.
            Logger.debug("PushService", "no data network, ignore start service command");
        } else if (manuallyStopped) {
            // After a manual stop, a start does a full restart, broadcasts state true and clears
            // the flag.
            Logger.debug("PushService", "[ops]push restart");
            controller.restart();
            RegistrationService.broadcastPushState(Boolean.valueOf(true));
            manuallyStopped = false;
        } else {
            controller.start();
        }
    }

	public static void restartPushService(String cause){
		Intent intent = new Intent();
		intent.setAction("com.pelvania.c2u.intent.RESTART_PUSH_SERVICE");
        intent.putExtra("com.pelvania.c2u.data.PUSH_SERVICE_CAUSE", cause);
		intent.setClass(PushEngine.applicationContext, PushService.class);

		if(canStartPushService())
			PushEngine.applicationContext.startService(intent);
	}

	public static void stopPushService(String cause){
        Logger.info("PushService", "intent Stop Service !" + cause);

		Intent intent = new Intent();
		intent.setAction("com.pelvania.c2u.intent.STOP_PUSH_SERVICE");
        intent.putExtra("com.pelvania.c2u.data.PUSH_SERVICE_CAUSE", cause);
		intent.setClass(PushEngine.applicationContext, PushService.class);
		// Stop skips canStartPushService, so it is sent even with no registrations or when another
		// process holds the socket.
		PushEngine.applicationContext.startService(intent);
	}

	public static void startPushService(String cause){
		Intent intent = new Intent();
		intent.setAction("com.pelvania.c2u.intent.START_PUSH_SERVICE");
        intent.putExtra("com.pelvania.c2u.data.PUSH_SERVICE_CAUSE", cause);
		intent.setClass(PushEngine.applicationContext, PushService.class);

        if (canStartPushService())
            PushEngine.applicationContext.startService(intent);
	}

	public static void resumePushService(String cause){
		Intent intent = new Intent();
		intent.setAction("com.pelvania.c2u.intent.RESUME_PUSH_SERVICE");
        intent.putExtra("com.pelvania.c2u.data.PUSH_SERVICE_CAUSE", cause);
		intent.setClass(PushEngine.applicationContext, PushService.class);

        // Resume additionally needs a non-empty subscribedApps or registeredApps, checked before
        // the socket.
        if ((RegistrationService.subscribedApps.size() <= 0) &&
                (RegistrationService.registeredApps.size() <= 0)) {
            Logger.debug("PushService", "Now no one bind!");
        } else {
            if (canStartPushService())
                PushEngine.applicationContext.startService(intent);
        }
	}

    /**
     * Able to start the service.
     * To ensure there is only one service running across applications,
     * this class holds a LocalServerSocket in the service's lifecycle.
     */
    private static boolean canStartPushService() {
        boolean isStart = false;

        // Binding is tried only while socket is null; a failure, such as the name being held
        // elsewhere, leaves it null and is retried on the next call.
        if (socket == null) {
            try {
                socket = new LocalServerSocket("com.pelvania.c2u.single.local.server"); // name used as a single-instance lock
                Logger.debug("PushService", "get The LocalServerSocket");
            } catch (IOException ioex) {
                Logger.debug("PushService", "Push Service might already has been started in other application." + ioex);
            }
        }

        // Even with the socket held, the answer is false while hasRegistrations is false.
        if (!RegistrationService.hasRegistrations){
            Logger.debug("PushService", "Now no one bind!");
		} else {
            if(socket != null) {
                isStart = true;
            }
		}

        return isStart;
    }

}
