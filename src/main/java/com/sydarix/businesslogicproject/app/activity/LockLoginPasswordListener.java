/*
 * Checks a drawn gesture against the lock view. A match returns result 1 and closes the login
 * screen. A mismatch shows a toast, clears the drawing and sets a cancelled result while the
 * screen stays open for another try.
 */
package com.sydarix.businesslogicproject.app.activity;

import android.app.Activity;

import com.sydarix.businesslogicproject.app.view.LocusPassWordView;

/**
 * 密码接口
 */
final class LockLoginPasswordListener implements LocusPassWordView.PasswordListener {

	final LockLoginActivity activity;

	LockLoginPasswordListener(final LockLoginActivity activity) {
		this.activity = activity;
	}

	/**
	 * 密码绘制完毕,判断密码是否输入正确
	 * 
	 * @param passWord
	 *            当前传递进来的密码
	 * 
	 */
	@Override
	public final void onComplete(final String passWord) {
		// 判断当前输入的输入的手势密码是否正确
		if (activity.mLocusPassWordView.verifyPassword(passWord)) {
			// 保存result
			activity.setResult(1);
			activity.finish();
		} else {
			LockLoginActivity.showToast(activity, "手势密码输入不正确,请重新输入");
			activity.mLocusPassWordView.clearPassword();
			// The cancelled result stays in place if the user leaves after a wrong try.
			activity.setResult(Activity.RESULT_CANCELED);
		}
	}
}
