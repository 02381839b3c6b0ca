package com.sydarix.businesslogicproject.app.activity;

import android.view.View;

/**
 * Closes the picture dialog.
 */
final class CancelClickListener implements View.OnClickListener {
	final DialTrafficActivity activity;

	CancelClickListener(DialTrafficActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View view) {
		// Only closes the dialog; no picture is taken or chosen.
		activity.faceDialog.dismiss();
	}
}
