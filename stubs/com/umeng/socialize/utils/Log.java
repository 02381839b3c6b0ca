/*
 * Stand-in for umeng socialize's com.umeng.socialize.utils.Log (not served): the SDK's debug log,
 * on android.util.Log.
 */
package com.umeng.socialize.utils;

public final class Log {

    private Log() {
    }

    public static void d(String tag, String message) {
        android.util.Log.d(tag, message);
    }
}
