/*
 * Click handler that closes its CommonDialog by dismissing the shared dialog field directly;
 * CommonDialog.show installs it on the cancel button.
 */
package com.sydarix.businesslogicproject.dialog;

import android.view.View;
import android.view.View.OnClickListener;

final class CommonCancelListener implements OnClickListener {

	final CommonDialog commonDialog;

	CommonCancelListener(CommonDialog commonDialog) {
		this.commonDialog = commonDialog;
	}

	@Override
	public final void onClick(View v) {
		commonDialog.dialog.dismiss();
	}
}
