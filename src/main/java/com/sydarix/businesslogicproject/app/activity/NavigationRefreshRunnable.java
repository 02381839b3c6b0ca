/*
 * Refreshes traffic data in the background after the drawer opens and records how long that took
 * in lastTapTime. It then sends code 1 to NavigationHandler.
 */
package com.sydarix.businesslogicproject.app.activity;

import com.sydarix.businesslogicproject.repository.SyncManager;

final class NavigationRefreshRunnable implements Runnable {
    final NavigationDrawerListener listener;


    NavigationRefreshRunnable(NavigationDrawerListener listener) {
        this.listener = listener;
    }

    @Override
    public final void run() {

        listener.activity.lastTapTime = 0L;
        long now = System.currentTimeMillis();
        SyncManager.refreshTrafficData(listener.activity.getApplicationContext());
        // time spent refreshing, subtracted from the delay before the tips collapse
        listener.activity.lastTapTime = (System.currentTimeMillis() - now);
        // Code 1 is sent after lastTapTime is written, so the handler's 2300 ms delay calculation
        // reads this run's duration.
        listener.activity.handler.sendEmptyMessage(1);

    }
}
