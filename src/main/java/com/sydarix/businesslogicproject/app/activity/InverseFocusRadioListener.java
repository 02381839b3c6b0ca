package com.sydarix.businesslogicproject.app.activity;

import android.view.View;
import android.widget.RadioButton;

/**
 * The mirror of FocusRadioListener: focus selects the second button and percent mode, so
 * ratioSelected is true.
 */
final class InverseFocusRadioListener implements View.OnFocusChangeListener {

	final TrafficSettingActivity activity;
	private final RadioButton firstButton;
	private final RadioButton secondButton;

	InverseFocusRadioListener(TrafficSettingActivity activity, RadioButton firstButton,
			RadioButton secondButton) {
		this.activity = activity;
		this.firstButton = firstButton;
		this.secondButton = secondButton;
	}

	@Override
	public final void onFocusChange(View v, boolean hasFocus) {
		firstButton.setChecked(!hasFocus);
		secondButton.setChecked(hasFocus);
		if (hasFocus) {
			activity.ratioSelected = true;
		}
	}
}
