/*
 * Pull-to-refresh listener that reloads by calling loadData with type A, which
 * HotRecommendLoadTask reads as all entries.
 */
package com.sydarix.businesslogicproject.app.activity;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

/**
 * 刷新事件
 * 
 */
final class HotRecommendRefreshAllListener implements
        PullToRefreshBase.OnRefreshListener<ListView> {

    final HotRecommendActivity activity;

    HotRecommendRefreshAllListener(final HotRecommendActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onRefresh(final PullToRefreshBase<ListView> refreshView) {
        activity.loadData("A");
    }

}
