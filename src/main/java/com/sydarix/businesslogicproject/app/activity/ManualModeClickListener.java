package com.sydarix.businesslogicproject.app.activity;

import android.view.View;
import android.widget.EditText;

/**
 * Chooses amount mode and moves focus to its input.
 */
final class ManualModeClickListener implements View.OnClickListener {

	final TrafficSettingActivity activity;
	private final EditText input;

	ManualModeClickListener(TrafficSettingActivity activity, EditText flowInput) {
		this.activity = activity;
		input = flowInput;
	}

	@Override
	public final void onClick(View v) {
		activity.ratioSelected = false;
		input.requestFocus();
	}
}
