/*
 * Runs on the activity's UI handler after DialTrafficInitRunnable finishes its syncs. It refreshes
 * the sign view, then loads one image into two views. siteName carries the value that
 * DialTrafficInitRunnable got from downloadFaceUrl.
 */
package com.sydarix.businesslogicproject.app.activity;

import android.content.Context;
import android.text.TextUtils;

import com.image.loader.ImageLoader;
import com.sydarix.businesslogicproject.R;

/**
 * Refreshes the activity's views and loads the face image on the UI thread.
 */
final class DialTrafficImageRunnable implements Runnable {
    final DialTrafficInitRunnable initRunnable;
    private final Context appContext;
    private final String siteName;

    DialTrafficImageRunnable(DialTrafficInitRunnable initRunnable, Context appContext, String siteName) {
        this.initRunnable = initRunnable;
        this.appContext = appContext;
        this.siteName = siteName;
    }

    @Override
    public final void run() {
        DialTrafficActivity.refreshSignView(initRunnable.activity, appContext);

        // A null or empty value skips both loads, so faceImage and leftTitleAvatar keep what they
        // showed before. Otherwise both views are loaded from the same value through the same
        // cache directory.
        if (!TextUtils.isEmpty(siteName)) {
            ImageLoader.getInstance(initRunnable.activity, initRunnable.activity.getString(R.string.cache_dir))
                    .displayImage(siteName, initRunnable.activity.faceImage, 1, R.drawable.navi_login_logo);
            ImageLoader.getInstance(initRunnable.activity, initRunnable.activity.getString(R.string.cache_dir))
                    .displayImage(siteName, initRunnable.activity.leftTitleAvatar, 1, R.drawable.navi_login_logo);
        }
    }
}
