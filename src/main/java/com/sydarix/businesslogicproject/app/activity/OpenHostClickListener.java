package com.sydarix.businesslogicproject.app.activity;

import android.content.Intent;
import android.view.View;

/**
 * Opens TrafficHostActivity from the monitoring screen.
 */
final class OpenHostClickListener implements View.OnClickListener {

	final TrafficRealTimeMonitoringActivity activity;

	OpenHostClickListener(TrafficRealTimeMonitoringActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		activity.startActivity(new Intent(activity.getApplicationContext(), TrafficHostActivity.class));
	}
}
