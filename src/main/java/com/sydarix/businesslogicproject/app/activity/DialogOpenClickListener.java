package com.sydarix.businesslogicproject.app.activity;

import android.view.View;

import com.sydarix.businesslogicproject.dialog.ForceUpdateDialog;
import com.sydarix.businesslogicproject.repository.UserSettings;
import com.sydarix.common.PreferenceUtils;

/**
 * "Always" on the clip popup's do-not-remind question: copied text no longer offers the popup
 * (the service reads isOpenUrl), and the copy setting shows it off until the user turns it on.
 */
final class DialogOpenClickListener implements View.OnClickListener {

	private final ForceUpdateDialog dialog;
	final DialogActivity dialogActivity;

	DialogOpenClickListener(DialogActivity dialogActivity, ForceUpdateDialog dialog) {
		this.dialogActivity = dialogActivity;
		this.dialog = dialog;
	}

	public final void onClick(View view) {
		PreferenceUtils.putBoolean(dialogActivity.getApplicationContext(), "isOpenUrl", "isOpenUrl", true);
		// 0 is the value the copy setting shows as off.
		UserSettings.setCopySetting(dialogActivity.getApplicationContext(), 0);
		dialog.dismiss();
		// The host activity finishes with the dialog.
		dialogActivity.finish();
	}
}
