/*
 * Decides whether the active non-WIFI connection is WAP-style by reading the preferred APN's proxy
 * from the telephony content provider. When that lookup throws, it falls back to the network's
 * extra info.
 */
package com.pelvania.c2u.util;

import android.content.Context;
import android.database.Cursor;
import android.net.NetworkInfo;
import android.net.Uri;

import com.pelvania.c2u.PushEngine;

public final class WapUtil {
    public final class ApnInfo {
        public String proxy = "";
    }

    /**
     * 查询设备网络模式为wap还是net
     * <p/>
     * 
     * @return boolean true 表示 wap 模式; false 表示其他模式 (net/wifi)
     */
    @SuppressWarnings("deprecation")
    public boolean isWapNetwork() {
        NetworkInfo info = NetworkUtil.getActiveNetworkInfo2();
        if (info == null) {
            return false;
        }
        // Missing network info and WIFI connections are always reported as not WAP.
        if (!info.getTypeName().equals("WIFI")) {
            try {
                ApnInfo node = queryPreferredApn(PushEngine.applicationContext);
                String proxyValue = node.proxy;
                // A proxy other than this fixed value returns false without the extra info being
                // checked.
                if (proxyValue != null && proxyValue.equals("10.0.0.172")) {
                    Logger.debug("WapUtil", "Current network type --> Wap");
                    return true;
                }
            } catch (Exception e) {
                if ("cmnet".equals(info.getExtraInfo())) {
                    Logger.debug("WapUtil", "Current network type -->Net");
                    return false;
                } else if ("cmwap".equals(info.getExtraInfo())) {
                    Logger.debug("WapUtil", "Current network type -->Wap");
                    return true;
                }
            }
        }
        return false;
    }

    private ApnInfo queryPreferredApn(Context context) {
        ApnInfo result = null;
        Cursor c = null;
        Uri PREFERRED_APN_URI = Uri.parse("content://telephony/carriers/preferapn");
        try {
            c = context.getContentResolver().query(PREFERRED_APN_URI, null, null, null, null);
            if (c != null) {
                // result is created before the proxy is read, so if getString throws on an empty
                // cursor, the caller gets an ApnInfo with the empty default proxy rather than
                // null.
                c.moveToFirst();
                result = new ApnInfo();
                result.proxy = c.getString(c.getColumnIndex("proxy"));
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (c != null)
                c.close();
        }
        return result;
    }

}
