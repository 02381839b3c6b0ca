/*
 * Closes the DrainDialogActivity when tapped, doing the same as DrainDialogDismissListener and
 * changing no setting first.
 */
package com.sydarix.businesslogicproject.app.activity;

import android.view.View;

final class DrainDialogDismissAltListener implements View.OnClickListener {

	final DrainDialogActivity drainDialogActivity;

	DrainDialogDismissAltListener(DrainDialogActivity drainDialogActivity) {
		this.drainDialogActivity = drainDialogActivity;
	}

	public final void onClick(View view) {
		drainDialogActivity.finish();
	}
}
