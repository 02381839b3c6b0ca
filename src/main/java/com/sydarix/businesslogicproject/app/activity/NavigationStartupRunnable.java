/*
 * Chooses NavigationActivity's startup path from the stored web_site_default value and posts the
 * matching UI work to the activity's handler.
 */
package com.sydarix.businesslogicproject.app.activity;

import com.sydarix.common.PreferenceUtils;
import com.sydarix.businesslogicproject.repository.SyncManager;

final class NavigationStartupRunnable implements Runnable {
    final NavigationActivity activity;

    NavigationStartupRunnable(NavigationActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        final boolean enterSearch = activity.getIntent().getBooleanExtra("enterSearch", false);
        int webSiteDefault = PreferenceUtils.getInt(activity.getApplicationContext(), "property_name", "web_site_default", 0);
        // A value of 2 posts the lighter startup and syncs base data on the current thread. Any
        // other value, including the default 0, takes the first-load path that later triggers
        // NavigationRefreshTask.
        if (webSiteDefault == 2) {
            activity.handler.post(new NavigationStartupPostRunnable(this, enterSearch));
            SyncManager.syncBaseData(activity.getApplicationContext());
        } else {
            activity.handler.post(new NavigationStartupFirstLoadRunnable(this , enterSearch));
        }
    }
}
