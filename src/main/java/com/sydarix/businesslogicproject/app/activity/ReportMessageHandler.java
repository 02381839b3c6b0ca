package com.sydarix.businesslogicproject.app.activity;

import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.sydarix.businesslogicproject.R;
import com.sydarix.businesslogicproject.app.adapter.TrafficUsedReportAdapter;

final class ReportMessageHandler extends Handler {

	final TrafficUsedReportActivity activity;

	ReportMessageHandler(TrafficUsedReportActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void handleMessage(Message msg) {
		switch (msg.arg1) {
		case 1111:
			activity.listView.setVisibility(View.VISIBLE);
			activity.progressLayout.setVisibility(View.GONE);
			activity.adapter = new TrafficUsedReportAdapter(activity, activity.items);
			// With ten or fewer items, a tips view and a reload footer are added below the list;
			// longer lists get neither.
			if (activity.items.size() <= 10) {
				activity.footView = (TextView) LayoutInflater.from(
						activity.getApplicationContext()).inflate(
						R.layout.traffic_report_listview_foot_view, null);
				activity.contentView = LayoutInflater.from(
						activity.getApplicationContext()).inflate(
						R.layout.remaind_tips, null);
				activity.listView.addFooterView(activity.contentView, null,true);
				activity.listView.addFooterView(activity.footView, null, true);
			}
			// footView may still be set from an earlier message even when this one added none, so
			// it is tested for null on its own.
			if (activity.footView != null) {
				activity.footView
						.setOnClickListener(new ReloadFooterClickListener(this));
			}
			activity.listView.setAdapter(activity.adapter);
			break;
		case 2222:
			activity.progressLayout.setVisibility(View.GONE);
			activity.listView.setVisibility(View.GONE);
			activity.reminderView.setVisibility(View.VISIBLE);
			break;
		default:
			break;
		}
	}
}
