package com.sydarix.businesslogicproject.app.home;

import com.sydarix.businesslogicproject.repository.SyncManager;
import com.sydarix.common.PreferenceUtils;

/**
 * Loads card data and posts the inflate on the owner's handler; the sync calls follow only when
 * shouldSync is set.
 */
final class NaviSyncRunnable implements Runnable {
    final HotRecommendFragment owner;
    private final boolean shouldSync;

    NaviSyncRunnable(HotRecommendFragment owner, boolean shouldSync) {
        this.owner = owner;
        this.shouldSync = shouldSync;
    }

    @Override
    public void run() {
        // Cards are loaded and shown before any sync, so the page uses local data first.
        HotRecommendFragment.loadData(this.owner);

        this.owner.handler.post(new CardInflateTask(this));

        if (this.shouldSync) {
            // sync card sequences
            SyncManager.syncCardSequence(this.owner.activity);

            // sync app list for top 10 applications
            SyncManager.syncAppRankList(this.owner.activity, 0, 10);

            // sync search modes
            SyncManager.syncSearchModes(this.owner.activity);

            // get the last update time
            long t = PreferenceUtils.getLong(this.owner.activity, "property_name",
                    "navi_update_time", 0L);
            // if last navi update time > 5mins
            if (System.currentTimeMillis() - t > 300000L) {
                // sync card modules
                SyncManager.syncCardModules(this.owner.activity);
                // sync site list
                SyncManager.syncWebsiteList(this.owner.activity);
            }
        }
    }
}
