/*
 * Handles the negative button of the download progress dialog. It cancels the dialog and closes
 * the host activity when the update is forced (flag "1"). It then marks the shared UpdateManager
 * as cancelled.
 */
package com.sydarix.businesslogicproject.dialog;

import android.app.Activity;
import android.content.DialogInterface;

final class CancelClickListener implements DialogInterface.OnClickListener {		
	final UpdateManager manager;

	CancelClickListener(UpdateManager manager) {
		this.manager = manager;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		try {
			dialog.cancel();
			if (manager.getVersionInfo() != null
					&& "1".equals(manager.getVersionInfo().getForcedUpdate())) {
				((Activity) manager.context).finish();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Set after the try block, so the flag is raised even when cancelling or finishing threw.
		manager.cancelled = true;
	}
}
