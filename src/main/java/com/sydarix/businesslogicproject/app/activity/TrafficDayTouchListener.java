/*
 * On touch down, hands scrolling to the container: scrolledToToday off and ignoreScroll on, so
 * container movement drives the list. On touch up the container saves its scroll position.
 */
package com.sydarix.businesslogicproject.app.activity;

import android.view.MotionEvent;
import android.view.View;

final class TrafficDayTouchListener implements View.OnTouchListener {
    final TrafficOfAppDayResportActivity activity;

    TrafficDayTouchListener(TrafficOfAppDayResportActivity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        // Returning false lets the view handle the touch as usual.
        if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
            this.activity.scrolledToToday = false;
            this.activity.ignoreScroll = true;
        }
        if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
            this.activity.scrollContainer.saveScrollPosition();
        }
        return false;
    }
}
