/*
 * Click listener that dismisses the AppTrafficPopup it was built with, whatever view was clicked.
 */
package com.sydarix.businesslogicproject.app.view;

import android.view.View;

final class DownButtonDismissListener implements View.OnClickListener {
	final AppTrafficPopup pw;

	DownButtonDismissListener(AppTrafficPopup pw) {
		this.pw = pw;
	}

	@Override
	public final void onClick(View v) {
		pw.dismiss();
	}
}
