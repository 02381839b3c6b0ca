package com.sydarix.businesslogicproject.app.activity;

import com.sydarix.businesslogicproject.app.view.RealTimeMonitoringView;

final class MonitoringItemSelectListener implements RealTimeMonitoringView.ValueListener {

	final TrafficRealTimeMonitoringActivity activity;

	MonitoringItemSelectListener(TrafficRealTimeMonitoringActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onValueChanged(int index) {
		// Only indexes from 0 to size minus one pass: with five groups, index 4 is shown, and 5 or
		// -1 is ignored.
		if (index + 1 <= activity.trafficGroups.size() && index >= 0) {
			TrafficRealTimeMonitoringActivity.updateAdapter(activity,
					activity.trafficGroups.get(index));
		}
	}
}
