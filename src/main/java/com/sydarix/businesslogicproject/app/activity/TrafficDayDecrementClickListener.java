/*
 * Moves the day report forward one month, undoing an earlier step back, then reloads and redraws
 * the list.
 */
package com.sydarix.businesslogicproject.app.activity;

import android.view.View;

import com.sydarix.common.CommonUtils;

final class TrafficDayDecrementClickListener implements View.OnClickListener {
    final TrafficOfAppDayResportActivity activity;

    TrafficDayDecrementClickListener(TrafficOfAppDayResportActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        // pendingScroll counts the months stepped back by the increment listener; at 0 the click
        // does nothing.
        if (this.activity.pendingScroll != 0) {
            // The month is read back from the label text, so the label and currentDate must stay
            // in step.
            String dateTimeString = CommonUtils.parseDisplayDate(this.activity.dateText.getText().toString());
            this.activity.currentDate = CommonUtils.nextMonth(dateTimeString);
            this.activity.dateText.setText(CommonUtils.formatDisplayDate(this.activity.currentDate));
            this.activity.loadData();
            // Runs after loadData so the adapter redraws with the new month's data.
            this.activity.adapter.notifyDataSetChanged();
            TrafficOfAppDayResportActivity trafficOfAppDayResportActivity = this.activity;
            // Lowered only after the reload, e.g. from 2 to 1, leaving one more forward step.
            trafficOfAppDayResportActivity.pendingScroll = trafficOfAppDayResportActivity.pendingScroll - 1;
        }
    }
}
