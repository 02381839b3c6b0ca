package com.sydarix.businesslogicproject.browser.activity;

import android.view.View;

import com.sydarix.businesslogicproject.browser.myview.EditDialogUtil;

final class AddUrlClickListener implements View.OnClickListener {
	final UserManagementActivity activity;

	AddUrlClickListener(UserManagementActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View view) {
		EditDialogUtil.showEditDialog(this.activity, "", "http://");
	}
}
