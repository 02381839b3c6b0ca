/*
 * On touch down, hands scrolling to the list: with ignoreScroll off the container's scrolls no
 * longer move the list, and with scrolledToToday on list scrolls move the container. Returning
 * false leaves the touch to the view.
 */
package com.sydarix.businesslogicproject.app.activity;

import android.view.MotionEvent;
import android.view.View;

final class TrafficDayDragListener implements View.OnTouchListener {
    final TrafficOfAppDayResportActivity activity;

    TrafficDayDragListener(TrafficOfAppDayResportActivity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
            this.activity.ignoreScroll = false;
            this.activity.scrolledToToday = true;
        }
        return false;
    }
}
