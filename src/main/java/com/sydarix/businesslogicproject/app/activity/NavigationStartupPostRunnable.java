/*
 * UI-thread half of the startup path taken when web_site_default is 2. It does the same fragment
 * swap and event logging as NavigationStartupFirstLoadRunnable but writes no first-load flag and
 * sends no sync message.
 */
package com.sydarix.businesslogicproject.app.activity;

import com.umeng.analytics.MobclickAgent;

final class NavigationStartupPostRunnable implements Runnable {
    final NavigationStartupRunnable startup;

    private final boolean enterSearch;


    NavigationStartupPostRunnable(NavigationStartupRunnable startup, boolean enterSearch) {
        this.startup = startup;
        this.enterSearch = enterSearch;
    }

    @Override
    public final void run() {
        if (!startup.activity.parseUrl(startup.activity.getIntent())) {
            MobclickAgent.onEvent(startup.activity.getApplication(), "NavigationActivity");
            startup.activity.swapFragments(startup.activity.homeFragment, startup.activity.contentFragment);
        } else {
            MobclickAgent.onEvent(startup.activity.getApplication(), "NavigationFromUrl");
        }
        // enterSearch is checked after either branch, so a URL launch can still open search.
        if (enterSearch)
            startup.activity.startSearch();
    }
}
