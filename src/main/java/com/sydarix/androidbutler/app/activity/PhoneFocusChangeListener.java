/*
 * Validates the phone field when it loses focus. An invalid number shows a configurable hint toast
 * near the top of the screen and disables both buttons. Any other focus change, including gaining
 * focus, re-enables them.
 */
package com.sydarix.androidbutler.app.activity;

import android.view.Gravity;
import android.view.View;
import android.widget.Toast;

import com.sydarix.businesslogicproject.bean.ConfigKey;
import com.sydarix.businesslogicproject.service.AppTextProvider;

final class PhoneFocusChangeListener implements View.OnFocusChangeListener {

	final LoginActivity activity;

	PhoneFocusChangeListener(LoginActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onFocusChange(View v, boolean hasFocus) {
		if (!hasFocus) {
			LoginActivity loginActivity = this.activity;
			String phoneNum = this.activity.phoneInput.getText().toString();
			// Only checked on focus loss; gaining focus falls through and enables the buttons, so
			// an invalid number is not rechecked until focus leaves again.
			if (!LoginActivity.isValidPhone(phoneNum)) {
				Toast tips = Toast
						.makeText(
								this.activity.getApplicationContext(),
								AppTextProvider.getInstance(
										this.activity.getApplicationContext())
										.getText(ConfigKey.LOGIN_PHONE_TEXT),
								Toast.LENGTH_SHORT);
				// Anchored to the top edge with a 200-pixel vertical offset.
				tips.setGravity(Gravity.TOP, 0, 200);
				tips.show();
				this.activity.codeButton.setEnabled(false);
				this.activity.loginButton.setEnabled(false);
				return;
			}
		}
		this.activity.codeButton.setEnabled(true);
		this.activity.loginButton.setEnabled(true);
	}

}
