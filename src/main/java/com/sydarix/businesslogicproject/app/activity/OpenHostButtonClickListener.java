package com.sydarix.businesslogicproject.app.activity;

import android.content.Intent;
import android.view.View;

/**
 * Opens TrafficHostActivity; it behaves exactly like OpenHostClickListener.
 */
final class OpenHostButtonClickListener implements View.OnClickListener {

	final TrafficRealTimeMonitoringActivity activity;

	OpenHostButtonClickListener(TrafficRealTimeMonitoringActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		activity.startActivity(new Intent(activity.getApplicationContext(), TrafficHostActivity.class));
	}
}
