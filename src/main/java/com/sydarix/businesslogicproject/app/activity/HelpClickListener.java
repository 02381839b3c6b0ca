package com.sydarix.businesslogicproject.app.activity;

import android.content.Intent;
import android.view.View;

/**
 * Opens HelpActivity from the monitoring screen.
 */
final class HelpClickListener implements View.OnClickListener {

	final TrafficRealTimeMonitoringActivity activity;

	HelpClickListener(TrafficRealTimeMonitoringActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		activity.startActivity(new Intent(activity.getApplicationContext(), HelpActivity.class));
	}
}
