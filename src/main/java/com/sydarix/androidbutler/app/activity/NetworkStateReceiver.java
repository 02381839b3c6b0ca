/*
 * Reacts to broadcasts by checking the welcome screen's ConnectivityManager. With no usable
 * network, it marks whichever option the user last picked as failed. With a usable network, it
 * moves on to WelcomeActivity.startSimCheck.
 */
package com.sydarix.androidbutler.app.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.NetworkInfo;

import com.sydarix.androidbutler.R;

final class NetworkStateReceiver extends BroadcastReceiver {
    NetworkStateReceiver(WelcomeActivity welcomeactivity) {
    activity = welcomeactivity;
 }

 @Override
 public final void onReceive(Context context, Intent intent)
 {
     // The intent is ignored, and the active network is queried again on each broadcast.
     NetworkInfo networkinfo = activity.connectivityManager.getActiveNetworkInfo();
     if(networkinfo == null || !networkinfo.isAvailable())
     {
         // lastNetType 1 is set by the Wi-Fi option and 2 by the mobile option; any other value
         // leaves the screen as it is.
         if(activity.lastNetType == 1)
         {
             activity.wifiIcon.setImageResource(R.drawable.welcome_nowifi);
             activity.toastView.setText("\u65E0\u6CD5\u8FDE\u63A5\u5230\u6709\u6548\u7684WIFI\u7F51\u7EDC");
         } else
         if(activity.lastNetType == 2)
         {
             activity.gprsIcon.setImageResource(R.drawable.welcome_nogprs);
             activity.toastView.setText("\u65E0\u6CD5\u8FDE\u63A5\u5230\u6709\u6548\u7684\u79FB\u52A8\u6570\u636E\u7F51\u7EDC");
         }
     } else
     {
         // Any available network, of whatever type, starts the SIM check.
         WelcomeActivity.startSimCheck(activity, context);
     }
 }

 final WelcomeActivity activity;
}
