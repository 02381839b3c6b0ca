/*
 * Stand-in for umeng socialize's com.umeng.socialize.media.UMImage (not served): an image to share,
 * from a URL (fetched into the share cache on load) or from a drawable resource (written there as
 * a PNG), so that a share can attach the cached file.
 */
package com.umeng.socialize.media;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.umeng.socialize.utils.BitmapUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

public class UMImage implements UMediaObject {

    private final Context context;
    private final String url;
    private final int resId;

    public UMImage(Context context, String url) {
        this.context = context;
        this.url = url;
        this.resId = 0;
        BitmapUtils.setCacheFolder(new File(context.getCacheDir(), "umeng_share"));
    }

    public UMImage(Context context, int resId) {
        this.context = context;
        this.url = null;
        this.resId = resId;
        BitmapUtils.setCacheFolder(new File(context.getCacheDir(), "umeng_share"));
    }

    public boolean isUrlMedia() {
        return url != null;
    }

    public String toUrl() {
        return url == null ? "" : url;
    }

    /** The image's name: the last part of its URL, or its resource name. */
    public String getTitle() {
        if (url != null) {
            return url.substring(url.lastIndexOf('/') + 1);
        }
        return context.getResources().getResourceEntryName(resId);
    }

    public String getImageCachePath() {
        if (url != null) {
            return BitmapUtils.getCachePath(url);
        }
        File file = new File(BitmapUtils.getCachePath("res:" + resId));
        if (!file.isFile()) {
            writeResource(file);
        }
        return file.getPath();
    }

    public boolean isLoaded() {
        return BitmapUtils.isFileExist(getImageCachePath());
    }

    public void load() {
        if (url != null) {
            BitmapUtils.loadImage(url);
        } else {
            getImageCachePath();
        }
    }

    private void writeResource(File file) {
        Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), resId);
        if (bitmap == null) {
            return;
        }
        file.getParentFile().mkdirs();
        try {
            OutputStream out = new FileOutputStream(file);
            try {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            } finally {
                out.close();
            }
        } catch (IOException e) {
            file.delete();
        }
    }
}
