/*
 * Builds the monthly traffic chart with the activity's context and handler, then posts
 * MonthAddViewRunnable so the chart view is added to the container.
 */
package com.sydarix.businesslogicproject.app.activity;

import android.view.ViewGroup;

/**
 * 加载月使用量
 */
final class MonthLoadRunnable implements Runnable {

	final MonthActivity activity;
	private final ViewGroup container;

	MonthLoadRunnable(final MonthActivity activity, final ViewGroup container) {
		this.activity = activity;
		this.container = container;
	}

	@Override
	public final void run() {
		activity.trafficHistory.buildChart(
				activity.getApplicationContext(), activity.handler);
		// The add is posted only after buildChart returns, so it runs once the build call has
		// finished.
		activity.handler.post(new MonthAddViewRunnable(this, container));
	}
}
