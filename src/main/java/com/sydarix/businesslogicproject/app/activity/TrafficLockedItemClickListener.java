/*
 * Opens a per-app traffic popup for the clicked row. The uid, app name and package name of the
 * entry at the same position in trafficData.getLockedInfos() are copied into a new
 * TrafficThisMonthDetailInfo and handed to AppTrafficPopup with a freshly inflated layout and the
 * view with id relative.
 */
package com.sydarix.businesslogicproject.app.activity;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;

import com.sydarix.businesslogicproject.R;
import com.sydarix.businesslogicproject.app.view.AppTrafficPopup;
import com.sydarix.businesslogicproject.bean.TrafficThisMonthDetailInfo;

final class TrafficLockedItemClickListener implements AdapterView.OnItemClickListener {
    final TrafficLockedActivity activity;

    TrafficLockedItemClickListener(TrafficLockedActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onItemClick(AdapterView<?> adapterView, View view, int position, long time) {
        // Inflated with a null parent, so the layout root's parameters are not applied here.
        View contentView = LayoutInflater.from(this.activity).inflate(R.layout.flowreportpopwindow_listview, null);
        View parent = this.activity.findViewById(R.id.relative);
        final TrafficThisMonthDetailInfo trafficThisMonthDetailInfo = new TrafficThisMonthDetailInfo();
        // The click position indexes the locked info list directly, so the rows must be in the
        // same order; the uid is held as text and parsed, so a non-numeric uid throws
        // NumberFormatException.
        trafficThisMonthDetailInfo.setUid(Integer.parseInt(this.activity.trafficData.getLockedInfos().get(position).getUid()));
        trafficThisMonthDetailInfo.setAppName(this.activity.trafficData.getLockedInfos().get(position).getAppName());
        trafficThisMonthDetailInfo.setPackageName(this.activity.trafficData.getLockedInfos().get(position).getPackageName());
        trafficThisMonthDetailInfo.setFlag("0");
        new AppTrafficPopup(trafficThisMonthDetailInfo, this.activity, contentView, parent, -1, -1);
    }
}
