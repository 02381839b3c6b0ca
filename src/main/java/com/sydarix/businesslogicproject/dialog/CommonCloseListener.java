/*
 * Click handler for the close icon: it dismisses the owning CommonDialog's dialog field, which
 * show creates before it installs this listener.
 */
package com.sydarix.businesslogicproject.dialog;

import android.view.View;
import android.view.View.OnClickListener;

final class CommonCloseListener implements OnClickListener {

	final CommonDialog commonDialog;

	CommonCloseListener(CommonDialog commonDialog) {
		this.commonDialog = commonDialog;
	}

	@Override
	public final void onClick(View v) {
		commonDialog.dialog.dismiss();

	}
}
