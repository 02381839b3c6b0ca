/*
 * Reports whether the device has a connected active network, and resolves the push server host.
 * The last resolved IP is remembered in preferences so that a failed lookup can fall back to it.
 */
package com.pelvania.c2u.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.pelvania.c2u.PushEngine;

import java.net.InetAddress;
import java.net.UnknownHostException;

public final class NetworkUtil {
    public static String serverHost = "203.0.113.27";
    public static int    serverPort = 6987;

    /** 网络是否可用 */
    public static boolean isNetworkAvailable() {
        NetworkInfo info = NetworkUtil.getActiveNetworkInfo2();
        return (info != null && info.isConnected());
    }

    // 解析服务器地址
    public static InetAddress resolveServerAddress() {
        InetAddress address = null;
        try {
            // On success the address is saved only when it differs from the stored one, which
            // avoids a preference write on every call.
            address = InetAddress.getByName(NetworkUtil.serverHost);
            String hostAddresss = address.getHostAddress();
            // 记录解析出的IP，解析失败时备用
            if (!PreferenceUtil.getServerIp().equals(hostAddresss)) {
                PreferenceUtil.setServerIp(hostAddresss);
            }
        } catch (UnknownHostException e) {
            Logger.error("NetWorkUtil", "UnknownHost error-> " + e.toString());
            address = null;
            try {
                // Falls back to the last saved IP; if that lookup also fails, the method returns
                // null.
                address = InetAddress.getByName(PreferenceUtil.getServerIp());
            } catch (UnknownHostException e1) {
            }
        }
        return address;
    }

    public static NetworkInfo getActiveNetworkInfo2() {
        ConnectivityManager connectivity = (ConnectivityManager) PushEngine.applicationContext
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        return connectivity.getActiveNetworkInfo();
    }
}
