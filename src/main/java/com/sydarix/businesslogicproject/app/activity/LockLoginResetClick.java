package com.sydarix.businesslogicproject.app.activity;

import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;

final class LockLoginResetClick implements OnClickListener {

	final LockLoginActivity activity;

	LockLoginResetClick(final LockLoginActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(final View v) {
		// Only the drawing is cleared: setup asks for the old gesture before it takes a new one.
		activity.mLocusPassWordView.clearPassword(); // 清除密码

		// 重新启动设置程序
		activity.startActivity(new Intent(activity, SetPasswordActivity.class));
		activity.finish();
	}

}
