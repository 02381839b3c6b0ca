/*
 * Moves the day list when the horizontal scroll container scrolls, but only while ignoreScroll is
 * set, and gives control back to the list once the container reports a finished scroll.
 */
package com.sydarix.businesslogicproject.app.activity;

import android.widget.ListView;

import com.sydarix.businesslogicproject.app.view.MyHorizontalScrollView;
import com.sydarix.common.CommonUtils;

final class TrafficDayScrollSyncListener implements MyHorizontalScrollView.ScrollListener {
    final TrafficOfAppDayResportActivity activity;
    /**
     * Running total of the scaled movement; it is only ever added to here.
     */
    float scrollOffset;
    private final ListView listView;

    TrafficDayScrollSyncListener(TrafficOfAppDayResportActivity trafficOfAppDayResportActivity, ListView listView) {
        this.activity = trafficOfAppDayResportActivity;
        this.listView = listView;
        this.scrollOffset = 0.0f;
    }

    @Override
    public final void onScrollProgress(float oldScrollX, float nx) {
        if (this.activity.ignoreScroll) {
            this.scrollOffset += (nx - oldScrollX) * (((float) this.activity.itemHeight) * CommonUtils.getScale());
            // The change is scaled by itemHeight and the screen scale and rounded up; e.g. 0.25
            // with height 30 and scale 1.5 gives 11.25, so 12 pixels, while -11.25 rounds to -11.
            this.listView.smoothScrollBy((int) Math.ceil((double) (((float) this.activity.itemHeight) * CommonUtils.getScale() * (nx - oldScrollX))), 0);
        }
    }

    @Override
    public final void onScrollFinished(boolean scrollFinished) {
        // A finished scroll flips the roles so list scrolling drives the container again.
        if (scrollFinished) {
            this.activity.scrolledToToday = true;
            this.activity.ignoreScroll = false;
        }
    }
}
