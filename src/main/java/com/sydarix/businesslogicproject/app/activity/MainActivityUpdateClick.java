/*
 * Dismisses the update dialog and starts a download through UpdateManager, leaving the activity
 * open.
 */
package com.sydarix.businesslogicproject.app.activity;

import android.app.AlertDialog;
import android.view.View;
import android.view.View.OnClickListener;

import com.sydarix.businesslogicproject.dialog.UpdateManager;

final class MainActivityUpdateClick implements OnClickListener {
	final MainActivity activity;
	private final AlertDialog dialog;

	MainActivityUpdateClick(final MainActivity activity,
			final AlertDialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public final void onClick(final View v) {
		dialog.dismiss();
		final UpdateManager updateManager = UpdateManager
				.getInstance(activity);
		// A null manager from getInstance means no download starts, and the click only closes the
		// dialog.
		if (updateManager != null) {
			updateManager.startDownload();
		}
	}
}
