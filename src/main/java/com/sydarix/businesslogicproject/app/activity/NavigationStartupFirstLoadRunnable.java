/*
 * Runs on the UI thread on NavigationActivity's first-load startup path. If parseUrl does not
 * handle the intent, it records a NavigationActivity event, swaps in the home fragment, sets the
 * navigationfragment_firstload preference and sends code 2 to start the sync. Otherwise it records
 * NavigationFromUrl. Search opens afterwards if the enterSearch extra was set.
 */
package com.sydarix.businesslogicproject.app.activity;

import android.os.Message;

import com.sydarix.common.PreferenceUtils;
import com.umeng.analytics.MobclickAgent;

final class NavigationStartupFirstLoadRunnable implements Runnable {
    final NavigationStartupRunnable startup;

    private final boolean enterSearch;


    NavigationStartupFirstLoadRunnable(NavigationStartupRunnable startup, boolean enterSearch) {
        this.startup = startup;
        this.enterSearch = enterSearch;
    }

    @Override
    public final void run() {
        if (!startup.activity.parseUrl(startup.activity.getIntent())) {
            MobclickAgent.onEvent(startup.activity.getApplication(), "NavigationActivity");
            startup.activity.swapFragments(startup.activity.homeFragment, startup.activity.contentFragment);
            PreferenceUtils.putBoolean(startup.activity.getApplicationContext(), "property_name", "navigationfragment_firstload", true);
            Message.obtain(startup.activity.handler, 2).sendToTarget();
        } else {
            MobclickAgent.onEvent(startup.activity.getApplication(), "NavigationFromUrl");
        }

        if (enterSearch)
            startup.activity.startSearch();
    }
}
