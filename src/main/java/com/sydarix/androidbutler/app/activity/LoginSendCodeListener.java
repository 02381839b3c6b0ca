/*
 * Handles the send-code button on the login screen. An invalid phone number only shows a toast. A
 * valid one starts an asynchronous code request and then a 30-second wait. For that wait the code
 * disables the button, queues a delayed message, watches the SMS provider and runs a countdown,
 * all through fields of the owning LoginActivity.
 */
package com.sydarix.androidbutler.app.activity;

import android.net.Uri;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.widget.Toast;

import com.sydarix.businesslogicproject.bean.ConfigKey;
import com.sydarix.businesslogicproject.service.AppTextProvider;

final class LoginSendCodeListener implements View.OnClickListener {
    LoginSendCodeListener(LoginActivity loginactivity) {
    activity = loginactivity;
 }

 @Override
 public final void onClick(View view)
 {
     // LoginActivity.isValidPhone checks the text as typed; on failure no request is sent and no
     // activity state changes.
     if(!LoginActivity.isValidPhone(activity.phoneInput.getText().toString()))
     {
         Toast toast = Toast.makeText(activity.getApplicationContext(), AppTextProvider.getInstance(activity.getApplicationContext()).getText(ConfigKey.LOGIN_PHONE_TEXT), Toast.LENGTH_SHORT);
         // The toast shows 200 px below the top edge.
         toast.setGravity(Gravity.TOP, 0, 200);
         toast.show();
         return;
     } else
     {
         AccountService.getInstance(activity.getApplicationContext()).requestAsync(activity.phoneInput.getText().toString());
         activity.codeButton.setEnabled(false);
         // The handler receives message what 4100 after 30,000 ms, the same span as the countdown
         // started below.
         activity.handler.sendEmptyMessageDelayed(4100, 30000L);
         activity.smsObserver = activity.new SmsCodeObserver(new Handler());
         activity.getContentResolver().registerContentObserver(Uri.parse("content://sms/"), true, activity.smsObserver);
         activity.new CodeCountDownTimer(30000L, 1000L).start();
         return;
     }
 }

 final LoginActivity activity;
}
