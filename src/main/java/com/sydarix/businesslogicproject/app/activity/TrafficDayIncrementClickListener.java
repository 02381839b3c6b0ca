/*
 * Steps the day report back one month, with no lower bound, reloads the data and raises
 * pendingScroll so the decrement listener can step forward the same number of times.
 */
package com.sydarix.businesslogicproject.app.activity;

import android.view.View;

import com.sydarix.common.CommonUtils;

final class TrafficDayIncrementClickListener implements View.OnClickListener {
    final TrafficOfAppDayResportActivity activity;

    TrafficDayIncrementClickListener(TrafficOfAppDayResportActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        // The month is taken from the label text, not from currentDate.
        String dateTimeString = CommonUtils.parseDisplayDate(this.activity.dateText.getText().toString());
        this.activity.currentDate = CommonUtils.previousMonth(dateTimeString);
        this.activity.dateText.setText(CommonUtils.formatDisplayDate(this.activity.currentDate));
        this.activity.loadData();
        this.activity.adapter.notifyDataSetChanged();
        TrafficOfAppDayResportActivity trafficOfAppDayResportActivity = this.activity;
        // After two clicks pendingScroll is 2, allowing two forward steps.
        trafficOfAppDayResportActivity.pendingScroll = trafficOfAppDayResportActivity.pendingScroll + 1;
    }
}
