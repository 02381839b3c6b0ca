/*
 * Handles a click by closing the settings activity's option popup and then running that activity's
 * after-dismiss step with a null argument.
 */
package com.sydarix.businesslogicproject.browser.activity;

import android.view.View;

final class DismissClickListener implements View.OnClickListener {
	final NetSettingActivity activity;

	DismissClickListener(NetSettingActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View view) {
		this.activity.popupWindow.dismiss();
		NetSettingActivity.onOptionPopupDismissed(this.activity, null);
	}
}
