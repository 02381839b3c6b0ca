/*
 * Toggles mobile data from the floating window: it stores the opposite of the button's selected
 * state as the data-enabled preference and flips the selection.
 */
package com.sydarix.businesslogicproject.app.activity;

import android.view.View;

import com.sydarix.businesslogicproject.R;
import com.sydarix.common.LoginPreferences;

final class FloatWindowToggleClickListener implements View.OnClickListener {

	final FloatWindowDialogActivity floatWindowActivity;

	FloatWindowToggleClickListener(FloatWindowDialogActivity floatWindowActivity) {
		this.floatWindowActivity = floatWindowActivity;
	}

	public final void onClick(View view) {
		boolean options = false;
		LoginPreferences.setDataEnabled(floatWindowActivity.getApplicationContext(),	!view.isSelected());
		// Turning data on also disables the button and shows the connecting image on the mobile
		// icon.
		if (!view.isSelected()) {
			view.setEnabled(false);
			floatWindowActivity.mobile
					.setImageResource(R.drawable.net_gprs_connecting);
		}
		// The net effect is that selected becomes the negation of its old value.
		view.setSelected(!view.isSelected() ? true : options);
	}
}
