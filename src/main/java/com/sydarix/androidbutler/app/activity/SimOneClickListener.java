/*
 * Handles a tap on the first SIM icon of the welcome screen. Once either SIM icon is selected,
 * further taps do nothing. If no IMSI is stored for slot 1, a message asks the user to choose
 * again; otherwise the icon is selected, that IMSI is saved under "double_sim" and the login
 * animation starts.
 */
package com.sydarix.androidbutler.app.activity;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.sydarix.common.PreferenceUtils;

final class SimOneClickListener implements View.OnClickListener {

	final WelcomeActivity activity;
	private final Context context;

	SimOneClickListener(WelcomeActivity welcomeActivity, Context context) {
		this.activity = welcomeActivity;
		this.context = context;
	}

	@Override
	public final void onClick(View v) {
		// 避免重复点击
		if (activity.simOneIcon.isSelected() || activity.simTwoIcon.isSelected()) {
			return;
		}
		String imsi_1 = PreferenceUtils.getString(context,
				"property_name", "imsi_1", "");
		if (TextUtils.isEmpty(imsi_1)) {
			activity.toastView.setText("SIM1未插入卡，请重新选择！");
		} else {
			activity.simOneIcon.setSelected(true);
			PreferenceUtils.putString(context,
					"property_name", "double_sim", imsi_1);
			activity.showLoggingIn();
		}
	}
}
