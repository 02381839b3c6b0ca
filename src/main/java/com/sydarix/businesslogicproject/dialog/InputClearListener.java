/*
 * Click handler used in SETTING mode: each tap on the input field empties it, so a new value can
 * be typed.
 */
package com.sydarix.businesslogicproject.dialog;

import android.view.View;
import android.view.View.OnClickListener;

final class InputClearListener implements OnClickListener {

	final InputDialog inputDialog;

	InputClearListener(InputDialog inputDialog) {
		this.inputDialog = inputDialog;
	}

	@Override
	public void onClick(View v) {
		inputDialog.inputEditText.setText("");
	}
}
