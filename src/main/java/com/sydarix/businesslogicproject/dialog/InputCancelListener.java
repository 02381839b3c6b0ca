/*
 * Cancel handler installed by InputDialog.showPopup; it dismisses the dialog field, which exists
 * once showPopup has run.
 */
package com.sydarix.businesslogicproject.dialog;

import android.view.View;
import android.view.View.OnClickListener;

final class InputCancelListener implements OnClickListener {

	final InputDialog inputDialog;

	InputCancelListener(InputDialog inputDialog) {
		this.inputDialog = inputDialog;
	}

	@Override
	public void onClick(View v) {
		inputDialog.dialog.dismiss();
	}
}
