/*
 * Default enter-button handler installed by CommonDialog.show; it closes the dialog through
 * CommonDialog.dismiss, which skips a missing dialog.
 */
package com.sydarix.businesslogicproject.dialog;

import android.view.View;
import android.view.View.OnClickListener;

final class CommonEnterListener implements OnClickListener {

	final CommonDialog commonDialog;

	CommonEnterListener(CommonDialog commonDialog) {
		this.commonDialog = commonDialog;
	}

	@Override
	public void onClick(View v) {
		commonDialog.dismiss();

	}
}
