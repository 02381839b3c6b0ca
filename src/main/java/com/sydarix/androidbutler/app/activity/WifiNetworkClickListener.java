/*
 * Handles the Wi-Fi option on the welcome screen: it logs an analytics event, marks the Wi-Fi
 * icon, records the chosen network type and shows a waiting message before it enables Wi-Fi.
 */
package com.sydarix.androidbutler.app.activity;

import android.view.View;

import com.sydarix.androidbutler.R;
import com.sydarix.common.NetworkUtils;

final class WifiNetworkClickListener implements View.OnClickListener {
    WifiNetworkClickListener(WelcomeActivity welcomeactivity) {
    activity = welcomeactivity;
 }

 @Override
 public final void onClick(View view)
 {
     // Sends the "WifiClick" event through Umeng's MobclickAgent.
     com.umeng.analytics.MobclickAgent.onEvent(activity.getApplicationContext(), "WifiClick");
     activity.wifiIcon.setImageResource(R.drawable.welcome_wifi);
     // Type 1 tells NetworkStateReceiver to show the no-Wi-Fi icon and text if no network becomes
     // available.
     activity.lastNetType = 1;
     activity.toastView.setText("\u7F51\u7EDC\u8FDE\u63A5\u540E\u5C06\u81EA\u52A8\u767B\u5F55\uFF0C\u8BF7\u7A0D\u5019...");
     // Turns Wi-Fi on; NetworkStateReceiver continues the login once the network connects.
     NetworkUtils.setWifiEnabled(activity.getApplicationContext(), true);
 }

 final WelcomeActivity activity;
}
