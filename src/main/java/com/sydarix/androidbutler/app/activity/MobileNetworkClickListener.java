/*
 * Handles the mobile-data option on the welcome screen: it logs an analytics event, marks the
 * mobile icon, records the chosen network type and shows a waiting message before it enables
 * mobile data.
 */
package com.sydarix.androidbutler.app.activity;

import android.view.View;

import com.sydarix.androidbutler.R;
import com.sydarix.common.LoginPreferences;

final class MobileNetworkClickListener implements View.OnClickListener {
    MobileNetworkClickListener(WelcomeActivity welcomeactivity) {
    activity = welcomeactivity;
 }

 @Override
 public final void onClick(View view)
 {
     // Sends the "MobileClick" event through Umeng's MobclickAgent.
     com.umeng.analytics.MobclickAgent.onEvent(activity.getApplicationContext(), "MobileClick");
     activity.gprsIcon.setImageResource(R.drawable.welcome_gprs);
     // Type 2 tells NetworkStateReceiver to show the no-mobile-data icon and text if no network
     // turns out to be available.
     activity.lastNetType = 2;
     activity.toastView.setText("\u7F51\u7EDC\u8FDE\u63A5\u540E\u5C06\u81EA\u52A8\u767B\u5F55\uFF0C\u8BF7\u7A0D\u5019...");
     // Turns mobile data on; NetworkStateReceiver continues the login once the network connects.
     LoginPreferences.setDataEnabled(activity.getApplicationContext(), true);
 }

 final WelcomeActivity activity;
}
