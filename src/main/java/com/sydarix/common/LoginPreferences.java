package com.sydarix.common;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import java.lang.reflect.Method;

/**
 * The network switches of the login and traffic screens.
 */
public final class LoginPreferences {

	private LoginPreferences() {
	}

	public static boolean isMobileDataEnabled(Context context) {
		try {
			// From API 26 there is a public check; older releases only offer the hidden
			// ConnectivityManager method, reached by reflection.
			if (Build.VERSION.SDK_INT >= 26) {
				return ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).isDataEnabled();
			}
			Method method = ConnectivityManager.class.getDeclaredMethod("getMobileDataEnabled");
			method.setAccessible(true);
			return ((Boolean) method.invoke(context.getSystemService(Context.CONNECTIVITY_SERVICE))).booleanValue();
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
	}

	public static boolean isWifiEnabled(Context context) {
		return ((WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE)).isWifiEnabled();
	}

	/**
	 * Switches mobile data where the system lets an app (Android 4.4 and older); elsewhere it opens
	 * the mobile network settings for the user and returns false.
	 */
	public static boolean setDataEnabled(Context context, boolean enabled) {
		try {
			// This hidden setter is what the class comment means by "where the system lets an
			// app".
			Method method = ConnectivityManager.class.getDeclaredMethod("setMobileDataEnabled", boolean.class);
			method.setAccessible(true);
			method.invoke(context.getSystemService(Context.CONNECTIVITY_SERVICE), Boolean.valueOf(enabled));
			return true;
		} catch (Exception e) {
			// When the setter fails, the user gets the data roaming settings screen instead. A
			// device without that screen only logs.
			Intent intent = new Intent(Settings.ACTION_DATA_ROAMING_SETTINGS);
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			try {
				context.startActivity(intent);
			} catch (ActivityNotFoundException notFound) {
				notFound.printStackTrace();
			}
			return false;
		}
	}
}
