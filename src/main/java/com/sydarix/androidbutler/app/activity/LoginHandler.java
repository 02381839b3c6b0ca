/*
 * Applies login outcomes to LoginActivity's views on the handler's thread. Each message is checked
 * twice. First arg1 is checked against 4097 and 4098, the codes LoginRequestTask passes for
 * success and failure. Then what is checked against 4099, the 30-second timeout from
 * LoginClickListener, and 4100, which re-enables only the login button. One message can match in
 * both switches.
 */
package com.sydarix.androidbutler.app.activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import com.sydarix.businesslogicproject.app.service.HzydService;

final class LoginHandler extends Handler {

	final LoginActivity activity;

	LoginHandler(LoginActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void handleMessage(Message message) {
		switch (message.arg1) {
		case 4097:
			try {
				// getCurrentFocus returns null when nothing has focus; the empty catch lets the
				// success path carry on without hiding the keyboard.
				InputMethodManager imm = (InputMethodManager) this.activity
						.getSystemService("input_method");
				imm.hideSoftInputFromWindow(this.activity.getCurrentFocus()
						.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
			} catch (Exception e) {
			}
			this.activity.loginButton.setEnabled(true);
			this.activity.codeButton.setEnabled(true);
			this.activity.loginButton.setText("\u767b\u5f55\u6210\u529f");
			// Static flag on HzydService, set on every successful login.
			HzydService.isUpdateAvailable = true;
			Intent intent = new Intent(String.valueOf(this.activity
					.getPackageName()) + ".DialTrafficActivity");
			// Forwards an apk_url extra received by the login screen, and only when it is
			// non-empty.
			String apk_url = this.activity.getIntent().getStringExtra("apk_url");
			if (!TextUtils.isEmpty(apk_url)) {
				intent.putExtra("apk_url", apk_url);
			}
			LoginActivity.startAndFinish(this.activity, intent);
			break;
		case 4098:
			this.activity.loginButton.setEnabled(true);
			this.activity.codeButton.setEnabled(true);
			this.activity.loginButton.setText("\u91cd\u65b0\u767b\u5f55");
			// obj is either the server's message or one of LoginRequestTask's fallback texts;
			// String.valueOf turns a null obj into "null".
			Toast.makeText(this.activity.getApplicationContext(),
					new StringBuilder(String.valueOf(message.obj)).toString(),
					Toast.LENGTH_LONG).show();
			break;
		}
		switch (message.what) {
		case 4099:
			this.activity.loginButton.setEnabled(true);
			this.activity.codeButton.setEnabled(true);
			this.activity.loginButton.setText("\u91cd\u65b0\u767b\u5f55");
			break;
		case 4100:
			this.activity.loginButton.setEnabled(true);
			break;
		}
	}

}
