package com.sydarix.businesslogicproject.app.activity;

import com.sydarix.common.CommonUtils;
import com.sydarix.businesslogicproject.service.TrafficDataProvider;

final class LoadReportDataRunnable implements Runnable {

	final TrafficUsedReportActivity activity;

	LoadReportDataRunnable(TrafficUsedReportActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		// A null or empty type falls back to gprs, and the fallback is written back to the
		// activity for later loads.
		if (activity.type == null || activity.type.equals("")) {
			activity.type = "gprs";
		}
		activity.items = TrafficDataProvider
				.getInstance(activity.getApplicationContext()).queryRecords(
						activity.type, activity.keyword, false);
		if (activity.items != null && activity.items.size() > 0) {
			CommonUtils.sendMessage(activity.handler, 1111);
		} else {
			CommonUtils.sendMessage(activity.handler, 2222);
		}
	}
}
