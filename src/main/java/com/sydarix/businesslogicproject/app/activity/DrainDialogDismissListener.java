/*
 * Button handler that only finishes the DrainDialogActivity and leaves the data setting and other
 * state untouched.
 */
package com.sydarix.businesslogicproject.app.activity;

import android.view.View;

final class DrainDialogDismissListener implements View.OnClickListener {

	final DrainDialogActivity drainDialogActivity;

	DrainDialogDismissListener(DrainDialogActivity drainDialogActivity) {
		this.drainDialogActivity = drainDialogActivity;
	}

	public final void onClick(View view) {
		drainDialogActivity.finish();
	}
}
