package com.sydarix.businesslogicproject.app.activity;

import com.sydarix.businesslogicproject.app.view.RealTimeMonitoringView;

/**
 * Tapping the monitoring view stops the periodic refresh timer.
 */
final class MonitoringViewListener implements RealTimeMonitoringView.TouchDownListener {

	final TrafficRealTimeMonitoringActivity activity;

	MonitoringViewListener(TrafficRealTimeMonitoringActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onTouchDown() {
		// The timer may not have been created yet, so it is checked for null before stopping.
		if (activity.refreshTimer != null) {
			activity.refreshTimer.stop();
		}
	}
}
