package com.sydarix.businesslogicproject.app.activity;

import android.view.MotionEvent;
import android.view.View;

/**
 * Any touch resets the activity state and returns false, so the event still reaches other
 * handlers.
 */
final class MonitoringTouchListener implements View.OnTouchListener {

	final TrafficRealTimeMonitoringActivity activity;

	MonitoringTouchListener(TrafficRealTimeMonitoringActivity activity) {
		this.activity = activity;
	}

	@Override
	public final boolean onTouch(View v, MotionEvent event) {
		activity.resetState();
		return false;
	}
}
