/*
 * Stand-in for umeng socialize's com.umeng.socialize.utils.SocializeUtils (not served): the app key
 * from the manifest, the SDK's ready check, the URIs of images handed to other apps, and the share
 * statistics (no statistics server here: they go to the log).
 */
package com.umeng.socialize.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.text.TextUtils;

import com.umeng.socialize.media.UMediaObject;
import com.umeng.socialize.net.utils.NetConfig;

import java.io.File;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public final class SocializeUtils {

    /** Image files handed to other apps by earlier shares, deleted before the next one. */
    public static final List<Uri> cacheUris = new ArrayList<Uri>();

    private SocializeUtils() {
    }

    /** The UMENG_APPKEY meta-data of the application, or null. */
    public static String getAppKey(Context context) {
        try {
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(),
                    PackageManager.GET_META_DATA);
            // aapt stores a key made only of digits as a number, so the value is read as any type.
            Object key = info.metaData == null ? null : info.metaData.get("UMENG_APPKEY");
            return key == null ? null : key.toString();
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    /** {ready, message}: the SDK is ready once it has an app key. */
    public static Object[] checkStatus(Context context) {
        String key = NetConfig.getAppKey();
        if (TextUtils.isEmpty(key) && context != null) {
            key = getAppKey(context);
        }
        if (TextUtils.isEmpty(key)) {
            return new Object[] { Boolean.FALSE, "UMENG_APPKEY is missing from the manifest" };
        }
        return new Object[] { Boolean.TRUE, "" };
    }

    public static void deleteUris(Context context, Collection<Uri> uris) {
        for (Uri uri : uris) {
            if ("file".equals(uri.getScheme())) {
                new File(uri.getPath()).delete();
            } else {
                context.getContentResolver().delete(uri, null, null);
            }
        }
        uris.clear();
    }

    /** A file URI for the file at path, or null when there is no such file. */
    public static Uri getUriForPath(Context context, String path) {
        if (TextUtils.isEmpty(path) || !new File(path).isFile()) {
            return null;
        }
        return Uri.fromFile(new File(path));
    }

    public static void sendAnalytic(Context context, String descriptor, String text, UMediaObject media,
            String platform) {
        Log.d("SocializeUtils", "share " + descriptor + " to " + platform + ": " + text);
    }
}
