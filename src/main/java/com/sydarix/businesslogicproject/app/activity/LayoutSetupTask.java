package com.sydarix.businesslogicproject.app.activity;

/**
 * Runs once the home is laid out: hands the home panel the gauge and the chart it refreshes,
 * which starts the first refresh.
 */
final class LayoutSetupTask implements Runnable {
	final DialTrafficActivity activity;

	LayoutSetupTask(DialTrafficActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		// Needs the home laid out, so it runs after layout, not in onCreate.
		activity.homeView.bind(activity.instrumentFragment, activity.chartFragment);
	}
}
