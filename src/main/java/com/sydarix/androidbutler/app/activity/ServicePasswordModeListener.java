/*
 * Switches the login password field to service-password mode: it marks the password tab selected,
 * masks the input, sets the hint and hides the send-code button.
 */
package com.sydarix.androidbutler.app.activity;

import android.text.InputType;
import android.view.View;

final class ServicePasswordModeListener implements View.OnClickListener {
    ServicePasswordModeListener(LoginActivity loginactivity) {
    activity = loginactivity;
 }

 @Override
 public final void onClick(View view)
 {
     // retryCount 0 means random-code mode was active, so its digits are cleared; repeat clicks in
     // this mode keep the typed text.
     if(activity.retryCount == 0)
         activity.passwordInput.setText("");
     activity.retryCount = 1;
     // The typed characters are masked.
     activity.passwordInput.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
     activity.randomCodeView.setSelected(false);
     activity.passwordView.setSelected(true);
     activity.passwordInput.setHint("\u670D\u52A1\u5BC6\u7801");
     // The send-code button is hidden and frees its space.
     activity.codeButton.setVisibility(View.GONE);
 }

 final LoginActivity activity;
}
