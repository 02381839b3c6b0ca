/*
 * Moves the host's report forward one month when it has stepped back before, reloading both the
 * tab_2G/3G_flow and tab_lockedScreen_flow tabs for the new month.
 */
package com.sydarix.businesslogicproject.app.activity;

import android.view.View;

import com.sydarix.common.CommonUtils;

final class TrafficHostDecrementClickListener implements View.OnClickListener {
    final TrafficHostActivity activity;

    TrafficHostDecrementClickListener(TrafficHostActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        // selectedTab counts the months stepped back by the query click listener; at 0 the click
        // does nothing.
        if (this.activity.selectedTab != 0) {
            String dateTimeString = CommonUtils.parseDisplayDate(this.activity.dateText.getText().toString());
            this.activity.date = CommonUtils.nextMonth(dateTimeString);
            // The label is set first, then both tab activities, looked up by id and cast to
            // TrafficUsedReportActivity, reload the same date so they show the same month.
            this.activity.dateText.setText(CommonUtils.formatDisplayDate(this.activity.date));
            ((TrafficUsedReportActivity) this.activity.activityManager.getActivity("tab_2G/3G_flow")).reload(this.activity.date);
            ((TrafficUsedReportActivity) this.activity.activityManager.getActivity("tab_lockedScreen_flow")).reload(this.activity.date);
            TrafficHostActivity trafficHostActivity = this.activity;
            trafficHostActivity.selectedTab = trafficHostActivity.selectedTab - 1;
        }
    }
}
