/*
 * Posts one LoginGuardTask run a second after the first start command, then asks to stop itself.
 */
package com.sydarix.businesslogicproject.app.service;

import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;

/**
 * alarm service
 */
public class AlarmService extends Service {

    Handler handler = new Handler();
    Runnable checkTask = new LoginGuardTask(this);

    /**
     * Set on the first start so that repeated start commands do not post the check again.
     */
    boolean started = false;

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        super.onStartCommand(intent, flags, startId);
        if (!started) {
            started = true;
            handler.postDelayed(checkTask, 1000);
            // The pending run was posted before this call and is not cancelled here.
            stopSelf();
        }

        return START_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
