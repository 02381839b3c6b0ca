/*
 * Scrolls the month plan's horizontal container toward today. It moves by (day of month minus 5)
 * divided by the days in the month, times the plan view's width; for day 20 of a 30-day month and
 * a 900px view that is 15/30*900 = 450px.
 */
package com.sydarix.businesslogicproject.app.home;

import android.widget.HorizontalScrollView;

import com.sydarix.businesslogicproject.R;
import com.sydarix.common.CommonUtils;

final class ScrollRunnable implements Runnable {
    final TrafficMonthPlanFragment owner;

    ScrollRunnable(TrafficMonthPlanFragment owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        // calc the day
        float weekPercent = (CommonUtils.getDayOfMonth()-5) * 1f / CommonUtils.getDaysInMonth();

        HorizontalScrollView container = (HorizontalScrollView) this.owner.rootView.findViewById(R.id.container);
        container.smoothScrollBy((int) (weekPercent * this.owner.trafficPlanView.getWidth()), 0);
    }
}
