package com.sydarix.businesslogicproject.app.activity;

import android.view.View;

import com.sydarix.businesslogicproject.browser.myview.EditDialogUtil;

final class OpenUrlClickListener implements android.view.View.OnClickListener {

	final NetUserManagementActivity owner;
	
	OpenUrlClickListener(NetUserManagementActivity owner) {
		this.owner = owner;
	}

	@Override
	public final void onClick(View v) {
		EditDialogUtil.showEditDialog(owner, "", "http://");
	}
}
