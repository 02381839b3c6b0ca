/*
 * Switches the setting screen to ratio mode on click. It sets the activity's ratioSelected flag to
 * true and moves focus to the given input.
 */
package com.sydarix.businesslogicproject.app.activity;

import android.view.View;
import android.widget.EditText;

final class AutoModeClickListener implements View.OnClickListener {

	final TrafficSettingActivity activity;
	private final EditText input;

	AutoModeClickListener(TrafficSettingActivity activity, EditText flowInput) {
		this.activity = activity;
		this.input = flowInput;
	}

	@Override
	public final void onClick(View v) {
		activity.ratioSelected = true;
		input.requestFocus();
	}
}
