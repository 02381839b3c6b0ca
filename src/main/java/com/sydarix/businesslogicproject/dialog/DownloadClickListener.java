/*
 * Handles the download control of the update prompt. It closes the prompt first, then hands off to
 * UpdateManager.startDownload, which shows the progress dialog and spawns the download thread.
 */
package com.sydarix.businesslogicproject.dialog;

import android.os.Environment;
import android.view.View;

final class DownloadClickListener implements View.OnClickListener {
	private final ForceUpdateDialog updateDialog;
	final UpdateManager manager;

	DownloadClickListener(UpdateManager manager, ForceUpdateDialog updateDialog) {
		this.manager = manager;
		this.updateDialog = updateDialog;
	}

	@Override
	public final void onClick(View v) {
		updateDialog.dismiss();
		boolean sdCardExist = Environment.MEDIA_MOUNTED.equals(
				Environment.getExternalStorageState());

		if (sdCardExist) {
			manager.startDownload();
		} else {
			manager.startDownload();
		}
	}
}
