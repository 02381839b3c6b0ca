/*
 * Refreshes promotions in the background: it syncs the given type through SyncManager, reads the
 * matching entries from NameStore and passes them to showLoadedData. Type A reads all entries, P
 * reads the P0 entries, and any other type passes null.
 */
package com.sydarix.businesslogicproject.app.activity;

import android.os.AsyncTask;

import com.sydarix.businesslogicproject.bean.NewActivityInfo;
import com.sydarix.businesslogicproject.repository.NameStore;
import com.sydarix.businesslogicproject.repository.SyncManager;

import java.util.List;

/**
 * 热门推荐数据加载任务
 */
final class HotRecommendLoadTask extends AsyncTask<Object, Object, Object> {

    final HotRecommendActivity activity;
    private final String type;

    HotRecommendLoadTask(final HotRecommendActivity activity,
            final String type) {
        this.activity = activity;
        this.type = type;
    }

    @Override
    protected final Object doInBackground(final Object... params) {
        NameStore.getInstance(activity
                .getApplicationContext());
        SyncManager.syncPromotionsByType(activity
                .getApplicationContext(), 0, type);
        // Stays null for any type other than A or P, and showLoadedData then receives that null.
        List<NewActivityInfo> list = null;
        if ("A".equals(type)) {
            list = NameStore
                    .getInstance(activity.getApplicationContext())
                    .listAll();
        } else if ("P".equals(type)) {
            list = NameStore.getInstance(
                    activity.getApplicationContext()).listFor("P0");
        }
        return list;
    }

    @Override
    public final void onPostExecute(final Object object) {
        // onPostExecute runs on the main thread, so the list and its type are shown from there.
        HotRecommendActivity.showLoadedData(activity, (List) object, type);
    }
}
