/*
 * Closes the update prompt when its cancel control is clicked; the manager is stored but not
 * consulted, so no download starts.
 */
package com.sydarix.businesslogicproject.dialog;

import android.view.View;

final class DismissClickListener implements View.OnClickListener {
	private final ForceUpdateDialog updateDialog;
	final UpdateManager manager;

	DismissClickListener(UpdateManager manager, ForceUpdateDialog updateDialog) {
		this.manager = manager;
		this.updateDialog = updateDialog;
	}

	@Override
	public final void onClick(View v) {
		updateDialog.dismiss();
	}
}
