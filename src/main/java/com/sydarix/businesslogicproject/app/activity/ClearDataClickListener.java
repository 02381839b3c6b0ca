package com.sydarix.businesslogicproject.app.activity;

import android.content.Intent;
import android.view.View;

import com.sydarix.common.CommonUtils;
import com.sydarix.businesslogicproject.app.service.HzydService;

final class ClearDataClickListener implements View.OnClickListener {

	final TrafficSettingActivity activity;

	ClearDataClickListener(TrafficSettingActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		// Stopping comes first, so the service is asked to end before the wipe is handed off.
		activity.stopService(new Intent(activity.getApplicationContext(),
				HzydService.class));
		CommonUtils.execute(new ClearDataRunnable(this));
		activity.dismissPopup();
	}
}
