/*
 * Runs the full data sync on the thread that NavigationHandler code 2 starts, calling the
 * SyncManager steps in a fixed order. It then posts code 3 so the home fragment learns the first
 * load is done.
 */
package com.sydarix.businesslogicproject.app.activity;

import android.os.Message;

import com.sydarix.businesslogicproject.repository.SyncManager;

final class NavigationRefreshTask implements Runnable {

    final NavigationHandler handler;


    NavigationRefreshTask(NavigationHandler navigationHandler) {
        this.handler = navigationHandler;
    }

    @Override
    public final void run() {

        SyncManager.syncBaseData(handler.activity);
        SyncManager.syncExtraData(handler.activity);

        SyncManager.syncPackageData(handler.activity);
        SyncManager.syncOrderData(handler.activity);
        SyncManager.syncAccountData(handler.activity);

        // Code 3 is sent only after every sync call returns; an exception from any of them ends
        // the thread without sending it.
        Message.obtain(handler.activity.handler, 3).sendToTarget();
    }
}
