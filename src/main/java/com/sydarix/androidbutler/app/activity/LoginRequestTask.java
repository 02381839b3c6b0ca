/*
 * Makes the login network call off the UI thread and reports back through the activity handler
 * with 4097 for success or 4098 plus a text for failure. retryCount selects the call: 0 logs in by
 * random code, any other value by password, and both read the phone and password fields. On
 * success the task stores the returned imsi and the phone number, shows any tips text and stores
 * an encoded spread code before signalling. Socket timeouts, other socket errors, JSON errors and
 * any other exception each map to a different failure text.
 */
package com.sydarix.androidbutler.app.activity;

import android.content.Context;
import android.text.TextUtils;

import com.sydarix.androidbutler.R;
import com.sydarix.businesslogicproject.dialog.SpreadCodeEncoder;
import com.sydarix.common.CommonUtils;
import com.sydarix.common.PreferenceUtils;

import java.net.SocketException;
import java.net.SocketTimeoutException;

import org.json.JSONException;
import org.json.JSONObject;

final class LoginRequestTask implements Runnable {

	final LoginClickListener loginClick;

	LoginRequestTask(LoginClickListener loginClick) {
		this.loginClick = loginClick;
	}

	@Override
	public final void run() {
		try {
			JSONObject loginResult = null;
			if (this.loginClick.activity.retryCount == 0) {
				loginResult = AccountService.getInstance(
						this.loginClick.activity.getApplicationContext())
						.loginByRandomCode(
								this.loginClick.activity.phoneInput.getText()
										.toString(),
								this.loginClick.activity.passwordInput
										.getText().toString());
			} else {
				loginResult = AccountService.getInstance(
						this.loginClick.activity.getApplicationContext())
						.loginByPassword(
								this.loginClick.activity.phoneInput.getText()
										.toString(),
								this.loginClick.activity.passwordInput
										.getText().toString());
			}
			Context context = this.loginClick.activity;
			String message = loginResult.getString("message");
			if (loginResult != null
					&& "success".equals(message)) {
				// A success reply without an imsi key throws JSONException and is reported as a
				// 4098 failure.
				String imsi = loginResult.getString("imsi");
				PreferenceUtils.putString(context, "property_name",
						"imsi_store_key", imsi);
				PreferenceUtils.putString(context, context.getResources()
						.getString(R.string.netmonitor), "phoneNum",
						this.loginClick.activity.phoneInput.getText()
								.toString());
				// Errors reading tips or encoding the code are printed and do not stop the success
				// signal below.
				try {
					String spreadCode = loginResult.getString("tips");
					if (!TextUtils.isEmpty(spreadCode)) {
						this.loginClick.activity.handler.post(new LoginTipsToastTask(this, spreadCode));
					}
					String code = SpreadCodeEncoder
							.encode(this.loginClick.activity.phoneInput
									.getText().toString());
					// spread_code is written only when the reply carried non-empty tips.
					if (!TextUtils.isEmpty(spreadCode)) {
						PreferenceUtils.putString(context, "property_name", "spread_code", code);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				// Sent after the preferences are written, so LoginHandler's success branch starts
				// the next screen with the imsi already stored.
				CommonUtils.sendMessage(
						this.loginClick.activity.handler,
						4097);
			} else {
				CommonUtils.sendMessage(
						this.loginClick.activity.handler,
						message, 4098);
			}
		} catch (SocketTimeoutException e2) {
			CommonUtils.sendMessage(
					this.loginClick.activity.handler,
					"\u767b\u5f55\u8d85\u65f6,\u8bf7\u68c0\u67e5\u7f51\u7edc!",
					4098);
			e2.printStackTrace();
		} catch (SocketException e3) {
			CommonUtils.sendMessage(
					this.loginClick.activity.handler,
					"\u901a\u8baf\u5f02\u5e38,\u8bf7\u68c0\u67e5\u7f51\u7edc!",
					4098);
			e3.printStackTrace();
		} catch (JSONException e4) {
			// Malformed or incomplete replies end here and, unlike the other branches, are not
			// printed.
			CommonUtils.sendMessage(
					this.loginClick.activity.handler,
					"\u901a\u8baf\u5f02\u5e38!",
					4098);
		} catch (Exception e5) {
			CommonUtils.sendMessage(
					this.loginClick.activity.handler,
					"\u9a8c\u8bc1\u5bc6\u7801\u6216\u624b\u673a\u53f7\u7801\u8f93\u5165\u9519\u8bef!",
					4098);
			e5.printStackTrace();
		}
	}

}
