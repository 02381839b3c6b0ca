/*
 * Runs the dial traffic screen's startup work. It loads the user profile, runs a fixed sequence of
 * SyncManager calls and fetches the face URL, then hands the view updates to the activity's
 * uiHandler. Three more syncs run only when the stored web_site_default value is not 2. Each run
 * also adds one to the stored home_enter_count.
 */
package com.sydarix.businesslogicproject.app.activity;

import android.content.Context;

import com.sydarix.businesslogicproject.repository.SyncManager;
import com.sydarix.common.PreferenceUtils;

/**
 * Background Runnable that performs initialization tasks:
 * loads user profile, syncs data, downloads face URL, and posts the image update.
 */
final class DialTrafficInitRunnable implements Runnable {
    final DialTrafficActivity activity;

    DialTrafficInitRunnable(DialTrafficActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        Context appContext = activity.getApplicationContext();
        activity.loadUserProfile();

        // Read once, before the syncs, so a change made while they run does not affect the branch
        // below. A missing value reads as 0, which takes the branch.
        int webSiteDefault = PreferenceUtils.getInt(
                activity.getApplicationContext(),
                "property_name",
                "web_site_default",
                0);

        SyncManager.syncBusinessList(appContext);
        SyncManager.syncBusinessGroups(appContext);
        SyncManager.syncDailyFlow(appContext);
        SyncManager.syncTrafficHistory(appContext);
        SyncManager.syncModuleStates(appContext);
        SyncManager.syncSignInfo(appContext);
        String faceUrl = SyncManager.downloadFaceUrl(appContext);

        if (webSiteDefault != 2) {
            SyncManager.syncCardModules(appContext);
            SyncManager.syncWebsiteList(appContext);
            SyncManager.syncCardSequence(activity.context);
        }

        // The views are updated in a posted DialTrafficImageRunnable rather than here, and only
        // after every sync above has returned.
        activity.uiHandler.post(new DialTrafficImageRunnable(this, appContext, faceUrl));

        // The stored value is read and written back plus one: a stored 3 becomes 4, and a missing
        // value becomes 1.
        PreferenceUtils.putInt(
                appContext,
                "property_name",
                "home_enter_count",
                PreferenceUtils.getInt(appContext, "property_name", "home_enter_count", 0) + 1);
    }
}
