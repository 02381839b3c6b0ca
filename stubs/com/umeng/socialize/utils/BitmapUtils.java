/*
 * Stand-in for umeng socialize's com.umeng.socialize.utils.BitmapUtils (not served): the share
 * SDK's image cache, one file per image URL in the share cache folder, filled by fetching the URL.
 */
package com.umeng.socialize.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;

public final class BitmapUtils {

    private static File cacheFolder = new File(System.getProperty("java.io.tmpdir"), "umeng_share");

    private BitmapUtils() {
    }

    public static synchronized void setCacheFolder(File folder) {
        cacheFolder = folder;
    }

    public static boolean isFileExist(String path) {
        return !TextUtils.isEmpty(path) && new File(path).isFile();
    }

    public static synchronized String getCachePath(String url) {
        return new File(cacheFolder, Integer.toHexString(url.hashCode()) + "_" + url.length()).getPath();
    }

    /** The image at url, fetched into the cache unless it is there already; null when it can't be had. */
    public static Bitmap loadImage(String url) {
        File file = new File(getCachePath(url));
        if (!file.isFile()) {
            file.getParentFile().mkdirs();
            try {
                URLConnection connection = new URL(url).openConnection();
                connection.setConnectTimeout(15000);
                connection.setReadTimeout(15000);
                InputStream in = connection.getInputStream();
                OutputStream out = new FileOutputStream(file);
                try {
                    byte[] buffer = new byte[8192];
                    int n;
                    while ((n = in.read(buffer)) != -1) {
                        out.write(buffer, 0, n);
                    }
                } finally {
                    out.close();
                    in.close();
                }
            } catch (IOException e) {
                file.delete();
                return null;
            }
        }
        return BitmapFactory.decodeFile(file.getPath());
    }
}
