/*
 * Stand-in for umeng socialize's com.umeng.socialize.net.utils.NetConfig (not served): the app key
 * the share SDK works under.
 */
package com.umeng.socialize.net.utils;

public final class NetConfig {

    private static String appKey;

    private NetConfig() {
    }

    public static synchronized void setAppKey(String key) {
        appKey = key;
    }

    public static synchronized String getAppKey() {
        return appKey;
    }
}
