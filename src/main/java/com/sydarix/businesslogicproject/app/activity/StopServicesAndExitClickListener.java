package com.sydarix.businesslogicproject.app.activity;

import android.content.Intent;
import android.view.View;

import com.pelvania.c2u.service.PushService;
import com.sydarix.businesslogicproject.app.service.HzydService;

final class StopServicesAndExitClickListener implements View.OnClickListener {

	final TrafficSettingActivity activity;

	StopServicesAndExitClickListener(TrafficSettingActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		activity.stopService(new Intent(activity.getApplicationContext(), PushService.class));
		activity.stopService(new Intent(activity.getApplicationContext(), HzydService.class));
		// A failure while dismissing the popup is only printed, so the exit steps still run.
		try {
			activity.dismissPopup();
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		Intent intent = new Intent();
		// NEW_TASK with CLEAR_TASK clears the existing task; for package p, the action is
		// p.cancel.app.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
		intent.setAction(activity.getPackageName() + ".cancel.app");
		activity.startActivity(intent);
		activity.finish();
	}
}
