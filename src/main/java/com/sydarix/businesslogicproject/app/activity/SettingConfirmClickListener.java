package com.sydarix.businesslogicproject.app.activity;

import android.view.View;

/**
 * Closes the settings popup and clears its option state, but only when a popup exists.
 */
final class SettingConfirmClickListener implements View.OnClickListener {

	final TrafficSettingActivity activity;

	SettingConfirmClickListener(TrafficSettingActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		if (activity.popupWindow != null) {
			activity.dismissPopup();
			TrafficSettingActivity.updatePopupOptions(activity, null);
		}
	}
}
