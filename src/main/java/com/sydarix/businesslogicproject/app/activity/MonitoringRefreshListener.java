package com.sydarix.businesslogicproject.app.activity;

import com.sydarix.businesslogicproject.app.view.RealTimeMonitoringView;

/**
 * Restarts the periodic refresh when the monitoring view asks for a refresh.
 */
final class MonitoringRefreshListener implements RealTimeMonitoringView.TouchUpListener {

	final TrafficRealTimeMonitoringActivity activity;

	MonitoringRefreshListener(TrafficRealTimeMonitoringActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onTouchUp() {
		activity.startRefreshTimer();
	}
}
