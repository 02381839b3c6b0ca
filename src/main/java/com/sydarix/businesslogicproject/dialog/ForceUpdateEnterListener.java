/*
 * Default enter-button handler installed by ForceUpdateDialog.show; it closes the prompt through
 * ForceUpdateDialog.dismiss, which checks for a null dialog.
 */
package com.sydarix.businesslogicproject.dialog;

import android.view.View;
import android.view.View.OnClickListener;

final class ForceUpdateEnterListener implements OnClickListener {

	final ForceUpdateDialog forceUpdateDialog;

	ForceUpdateEnterListener(ForceUpdateDialog forceUpdateDialog) {
		this.forceUpdateDialog = forceUpdateDialog;
	}

	@Override
	public void onClick(View v) {
		forceUpdateDialog.dismiss();

	}
}
