/*
 * Dialog button handler that only dismisses its dialog; the stored UpdateManager reference is
 * never read here.
 */
package com.sydarix.businesslogicproject.dialog;

import android.content.DialogInterface;

final class DismissDialogListener implements DialogInterface.OnClickListener {
	final UpdateManager manager;

	DismissDialogListener(UpdateManager manager) {
		this.manager = manager;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
