/*
 * Steps the host's report back one month, but only if TrafficDataProvider has a record for that
 * month; otherwise it shows a long toast and leaves the label and tabs as they were.
 */
package com.sydarix.businesslogicproject.app.activity;

import android.view.View;
import android.widget.Toast;

import com.sydarix.businesslogicproject.service.TrafficDataProvider;
import com.sydarix.common.CommonUtils;

final class TrafficHostQueryClickListener implements View.OnClickListener {
    final TrafficHostActivity activity;

    TrafficHostQueryClickListener(TrafficHostActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        String dateTimeString = CommonUtils.parseDisplayDate(this.activity.dateText.getText().toString());
        // date is set before the check, so when there is no record it holds the month without data
        // while the label still shows the old month; the next click reads the label, not date.
        this.activity.date = CommonUtils.previousMonth(dateTimeString);
        if(TrafficDataProvider.getInstance(this.activity.getApplicationContext()).hasRecord(this.activity.date)) {
            this.activity.dateText.setText(CommonUtils.formatDisplayDate(this.activity.date));
            ((TrafficUsedReportActivity) this.activity.activityManager.getActivity("tab_2G/3G_flow")).reload(this.activity.date);
            ((TrafficUsedReportActivity) this.activity.activityManager.getActivity("tab_lockedScreen_flow")).reload(this.activity.date);
            TrafficHostActivity trafficHostActivity = this.activity;
            // Raising selectedTab, e.g. from 0 to 1, lets the decrement listener step forward
            // once.
            trafficHostActivity.selectedTab = trafficHostActivity.selectedTab + 1;
        } else {
            Toast.makeText(this.activity.getApplicationContext(), "该月份没有本地流量统计数据", Toast.LENGTH_LONG).show();
        }
    }
}
