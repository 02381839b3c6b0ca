/*
 * Keeps the horizontal scroll container in step with the day list while the list is the one being
 * dragged. With scrolledToToday set, it turns the list's pixel offset into a fraction of the
 * list's scrollable height and moves the container to the same fraction of its own range.
 * selectedDay and todayIndex are written to the activity as it goes.
 */
package com.sydarix.businesslogicproject.app.activity;

import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;

final class TrafficDayListScrollListener implements AbsListView.OnScrollListener {
    final TrafficOfAppDayResportActivity activity;
    private final ListView listView;

    TrafficDayListScrollListener(TrafficOfAppDayResportActivity trafficOfAppDayResportActivity, ListView listView) {
        this.activity = trafficOfAppDayResportActivity;
        this.listView = listView;
    }

    @Override
    public final void onScrollStateChanged(AbsListView view, int scrollState) {
        // When the list stops, the roles flip back.
        if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
            this.activity.ignoreScroll = true;
            this.activity.scrolledToToday = false;
        }
    }

    @Override
    public final void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        if (this.activity.scrolledToToday) {
            // todayIndex holds the top of the first visible row, 0 or negative when that row is
            // partly scrolled off.
            this.activity.selectedDay = this.listView.getFirstVisiblePosition();
            View v = this.listView.getChildAt(0);
            this.activity.todayIndex = v == null ? 0 : v.getTop();
            // Pixel offset of the list: rows above times row height plus divider, minus the first
            // row's top; e.g. row 3, height 100, divider 2, top -40 gives 300 + 6 + 40 = 346.
            int scrollTop = (this.activity.selectedDay * this.activity.itemHeight) + (this.activity.selectedDay * this.listView.getDividerHeight()) - this.activity.todayIndex;
            this.activity.scrollContainer.setSmoothScrollingEnabled(true);
            // The offset over listHeight minus the visible height gives a fraction, scaled by the
            // container's range minus its width; e.g. 346 of 1730 is 0.2, so a 1500 range and 500
            // width move the container to x 200.
            this.activity.scrollContainer.smoothScrollTo((int) ((1.0f * ((float) scrollTop)) / ((float) (this.activity.listHeight - this.listView.getHeight())) * ((float) (this.activity.scrollContainer.getScrollRange() - this.activity.scrollContainer.getWidth()))), 0);
        }
    }
}
