/*
 * Stand-in for umeng socialize's com.umeng.socialize.utils.DeviceConfig (not served): whether an
 * app is installed on the device.
 */
package com.umeng.socialize.utils;

import android.content.Context;
import android.content.pm.PackageManager;

public final class DeviceConfig {

    private DeviceConfig() {
    }

    public static boolean isAppInstalled(String packageName, Context context) {
        if (context == null) {
            return false;
        }
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
