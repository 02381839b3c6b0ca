/*
 * Switches the login password field to random-code mode: it marks the random-code tab selected,
 * uses a numeric keyboard, sets the hint and shows the send-code button.
 */
package com.sydarix.androidbutler.app.activity;

import android.text.InputType;
import android.view.View;

final class RandomPasswordModeListener implements View.OnClickListener {
    RandomPasswordModeListener(LoginActivity loginactivity) {
    activity = loginactivity;
 }

 @Override
 public final void onClick(View view)
 {
     // retryCount works as the mode flag, with 1 for service-password mode and 0 for this mode, so
     // text is cleared only when switching in from the other mode.
     if(activity.retryCount == 1)
         activity.passwordInput.setText("");
     activity.retryCount = 0;
     // A plain numeric input type leaves the digits unmasked.
     activity.passwordInput.setInputType(InputType.TYPE_CLASS_NUMBER);
     activity.randomCodeView.setSelected(true);
     activity.passwordView.setSelected(false);
     activity.passwordInput.setHint("\u968F\u673A\u5BC6\u7801");
     // The send-code button can be used in this mode.
     activity.codeButton.setVisibility(View.VISIBLE);
 }

 final LoginActivity activity;
}
