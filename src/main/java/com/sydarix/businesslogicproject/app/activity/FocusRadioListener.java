package com.sydarix.businesslogicproject.app.activity;

import android.view.View;
import android.widget.RadioButton;

/**
 * Keeps the two radio buttons mutually exclusive; focus on the first field selects amount mode, so
 * ratioSelected is false.
 */
final class FocusRadioListener implements View.OnFocusChangeListener {

	final TrafficSettingActivity activity;
	private final RadioButton firstButton;
	private final RadioButton secondButton;

	FocusRadioListener(TrafficSettingActivity activity, RadioButton firstButton,
			RadioButton secondButton) {
		this.activity = activity;
		this.firstButton = firstButton;
		this.secondButton = secondButton;
	}

	@Override
	public final void onFocusChange(View v, boolean hasFocus) {
		firstButton.setChecked(hasFocus);
		secondButton.setChecked(!hasFocus);
		if (hasFocus) {
			activity.ratioSelected = false;
		}
	}
}
