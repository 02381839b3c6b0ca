/*
 * Pages the activity's main data in response to pull-to-refresh gestures; the page counter is
 * private, so only pulls handled here change it.
 */
package com.sydarix.businesslogicproject.app.activity;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

final class SharePullRefreshListener implements PullToRefreshBase.OnRefreshListener<ListView> {
    final ShareMyAppActivity activity;
    private int pageIndex;

    SharePullRefreshListener(ShareMyAppActivity activity) {
        this.activity = activity;
        pageIndex = 0;
    }

    @Override
    public final void onRefresh(PullToRefreshBase<ListView> refreshView) {
        // A pull from the start reloads page 0; a pull from the end raises the page first, e.g. 0
        // to 1, then loads it; other modes do nothing.
        switch (refreshView.getCurrentMode()) {
            case PULL_FROM_START:
                this.pageIndex = 0;
                activity.loadData(this.pageIndex);
                return;
            case PULL_FROM_END:
                this.pageIndex++;
                activity.loadData(this.pageIndex);
                return;
            default:
                return;
        }
    }
}
