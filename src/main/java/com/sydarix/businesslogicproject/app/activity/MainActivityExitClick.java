/*
 * Dismisses the update dialog, clears the static HzydService.isUpdateAvailable flag and finishes
 * MainActivity.
 */
package com.sydarix.businesslogicproject.app.activity;

import android.app.AlertDialog;
import android.view.View;
import android.view.View.OnClickListener;

import com.sydarix.businesslogicproject.app.service.HzydService;

final class MainActivityExitClick implements OnClickListener {
	final MainActivity activity;
	private final AlertDialog dialog;

	MainActivityExitClick(final MainActivity activity,
			final AlertDialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public final void onClick(final View v) {
		dialog.dismiss();
		// The flag is cleared before the activity finishes.
		HzydService.isUpdateAvailable = false;
		activity.finish();
	}

}
