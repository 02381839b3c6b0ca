package com.sydarix.common;

import android.content.Context;
import android.net.wifi.WifiManager;

public final class NetworkUtils {

	private NetworkUtils() {
	}

	/** Switches Wi-Fi (apps may, up to target SDK 28); false when the system refused. */
	@SuppressWarnings("deprecation")
	public static boolean setWifiEnabled(Context context, boolean enabled) {
		WifiManager manager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
		// True only means the request was accepted; the switch completes later.
		return manager.setWifiEnabled(enabled);
	}
}
