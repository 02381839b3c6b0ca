package com.sydarix.businesslogicproject.app.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Reloads the report for the current keyword whenever the broadcast arrives.
 */
final class ReportRefreshReceiver extends BroadcastReceiver {

	final TrafficUsedReportActivity activity;

	ReportRefreshReceiver(TrafficUsedReportActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onReceive(Context context, Intent intent) {
		activity.reload(activity.keyword);
	}
}
