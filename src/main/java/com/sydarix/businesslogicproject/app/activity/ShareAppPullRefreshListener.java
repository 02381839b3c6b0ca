/*
 * Pages the activity's second list in response to pull-to-refresh gestures, keeping the current
 * page number in pageIndex.
 */
package com.sydarix.businesslogicproject.app.activity;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

final class ShareAppPullRefreshListener implements PullToRefreshBase.OnRefreshListener<ListView> {
    final ShareMyAppActivity activity;
    int pageIndex;

    ShareAppPullRefreshListener(ShareMyAppActivity activity) {
        this.activity = activity;
        pageIndex = 0;
    }

    @Override
    public final void onRefresh(PullToRefreshBase<ListView> refreshView) {
        // A pull from the top resets to page 0 and reloads; a pull from the bottom advances one
        // page, e.g. from 2 to 3, and loads that page; any other mode is ignored.
        switch (refreshView.getCurrentMode()) {
            case PULL_FROM_START:
                this.pageIndex = 0;
                activity.loadSecondList(this.pageIndex);
                return;
            case PULL_FROM_END:
                this.pageIndex++;
                activity.loadSecondList(this.pageIndex);
                return;
            default:
                return;
        }
    }
}
