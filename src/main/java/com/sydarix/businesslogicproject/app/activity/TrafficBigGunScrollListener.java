/*
 * A scroll listener whose two callbacks are both empty, so a list using it ignores all scroll
 * events; it only keeps a reference to the activity.
 */
package com.sydarix.businesslogicproject.app.activity;

import android.widget.AbsListView;

final class TrafficBigGunScrollListener implements AbsListView.OnScrollListener {
    final TrafficBigGunActivity activity;

    TrafficBigGunScrollListener(TrafficBigGunActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    }

    @Override
    public final void onScrollStateChanged(AbsListView view, int scrollState) {
    }
}
