/*
 * Exit button handler: it dismisses the ForceUpdateDialog, starts the implicit action made of the
 * package name plus ".exit", then finishes the dialog activity.
 */
package com.sydarix.businesslogicproject.app.activity;

import android.content.Intent;
import android.view.View;

import com.sydarix.businesslogicproject.dialog.ForceUpdateDialog;

final class DialogExitClickListener implements View.OnClickListener {

	private final ForceUpdateDialog serviceStopper;
	final DialogActivity dialogActivity;

	DialogExitClickListener(DialogActivity dialogActivity,
			ForceUpdateDialog serviceStopper) {
		this.dialogActivity = dialogActivity;
		this.serviceStopper = serviceStopper;
	}

	public final void onClick(View view) {
		serviceStopper.dismiss();
		Intent intent = new Intent();
		// NEW_TASK together with CLEAR_TASK clears the existing task, so the exit target starts in
		// a fresh task rather than above the current screens.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
		intent.setAction(dialogActivity.getPackageName() + ".exit");
		dialogActivity.startActivity(intent);
		dialogActivity.finish();
	}
}
