/*
 * Pull-to-refresh listener for the page list that calls loadData with type P, which
 * HotRecommendLoadTask reads as the P0 entries.
 */
package com.sydarix.businesslogicproject.app.activity;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

/**
 * page刷新事件
 */
final class HotRecommendRefreshPageListener implements
        PullToRefreshBase.OnRefreshListener<ListView> {

    final HotRecommendActivity activity;

    HotRecommendRefreshPageListener(final HotRecommendActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onRefresh(final PullToRefreshBase<ListView> refreshView) {
        activity.loadData("P");
    }

}
