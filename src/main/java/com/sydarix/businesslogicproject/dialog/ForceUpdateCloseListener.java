/*
 * Close-icon handler installed by ForceUpdateDialog.show; it dismisses the dialog field directly,
 * and show creates that field before attaching this listener.
 */
package com.sydarix.businesslogicproject.dialog;

import android.view.View;
import android.view.View.OnClickListener;

final class ForceUpdateCloseListener implements OnClickListener {

	final ForceUpdateDialog forceUpdateDialog;

	ForceUpdateCloseListener(ForceUpdateDialog forceUpdateDialog) {
		this.forceUpdateDialog = forceUpdateDialog;
	}

	@Override
	public final void onClick(View v) {
		forceUpdateDialog.dialog.dismiss();

	}
}
