/*
 * Checks that the password field holds exactly 6 characters. If it does, the listener disables
 * both buttons, shows a progress label and starts LoginRequestTask in the background. A delayed
 * message 4099 re-enables the buttons after 30 seconds whatever the request does.
 */
package com.sydarix.androidbutler.app.activity;

import android.view.View;
import android.widget.Toast;

import com.sydarix.common.CommonUtils;

final class LoginClickListener implements View.OnClickListener {

	final LoginActivity activity;

	LoginClickListener(LoginActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		String phoneNum = this.activity.phoneInput.getText().toString();
		// Only the length is checked, so any six characters pass; retryCount picks which of two
		// toast texts is shown, with 0 giving the first.
		if (this.activity.passwordInput.getText().toString().length() != 6) {
			if (this.activity.retryCount == 0) {
				Toast.makeText(this.activity.getApplicationContext(),
						"\u9a8c\u8bc1\u7801\u5fc5\u987b\u4e3a6\u4f4d\u6570\u5b57\uff01", Toast.LENGTH_SHORT).show();
				return;
			}
			Toast.makeText(this.activity.getApplicationContext(),
					"\u670d\u52a1\u5bc6\u7801\u5fc5\u987b\u4e3a6\u4f4d\u6570\u5b57\uff01", Toast.LENGTH_SHORT).show();
			return;
		}
		this.activity.loginButton.setEnabled(false);
		this.activity.codeButton.setEnabled(false);
		// LoginHandler handles what=4099 by re-enabling both buttons and resetting the label, so
		// the screen recovers even if no result arrives.
		this.activity.handler.sendEmptyMessageDelayed(
				4099,
				30000L);
		this.activity.loginButton.setText("\u6b63\u5728\u767b\u5f55\u4e2d\uff0c\u8bf7\u7a0d\u5019...");
		CommonUtils.execute(new LoginRequestTask(this));
	}

}
