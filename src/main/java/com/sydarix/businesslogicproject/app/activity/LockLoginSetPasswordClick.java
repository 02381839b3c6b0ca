/*
 * Opens SetPasswordActivity from the lock login screen and finishes the login screen, so back does
 * not return to it.
 */
package com.sydarix.businesslogicproject.app.activity;

import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;

/**
 * 设置密码的点击事件
 */
final class LockLoginSetPasswordClick implements OnClickListener {

	final LockLoginActivity activity;

	LockLoginSetPasswordClick(final LockLoginActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(final View v) {
		activity.startActivity(new Intent(activity, SetPasswordActivity.class));
		activity.finish();
	}
}
