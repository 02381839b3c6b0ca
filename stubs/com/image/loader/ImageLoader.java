/*
 * Stand-in for the app's outside image loader (com.image.loader.ImageLoader; the first commit also
 * named it com.imagecache.loader and com.image.cache), written from its callers: fetches an image
 * URL off the UI thread, decodes it, keeps it in a memory cache and, when asked, in files under the
 * named cache folder, and sets the bitmap on the ImageView.
 */
package com.image.loader;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.LruCache;
import android.widget.ImageView;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ImageLoader {

    private static final Map<String, ImageLoader> INSTANCES = new HashMap<String, ImageLoader>();
    private static final ExecutorService EXECUTOR = Executors.newFixedThreadPool(3);
    private static final LruCache<String, Bitmap> MEMORY = new LruCache<String, Bitmap>(8 * 1024 * 1024) {
        @Override
        protected int sizeOf(String key, Bitmap value) {
            return value.getRowBytes() * value.getHeight();
        }
    };

    private final File cacheDir;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    private ImageLoader(Context context, String cacheDirName) {
        cacheDir = new File(context.getApplicationContext().getCacheDir(), cacheDirName);
    }

    /** The loader whose file cache is the folder cacheDirName under the app's cache folder. */
    public static synchronized ImageLoader getInstance(Context context, String cacheDirName) {
        ImageLoader loader = INSTANCES.get(cacheDirName);
        if (loader == null) {
            loader = new ImageLoader(context, cacheDirName);
            INSTANCES.put(cacheDirName, loader);
        }
        return loader;
    }

    /**
     * Shows defaultResId at once, then the image at url once it is loaded. diskCache other than 0
     * also keeps the image's bytes in the cache folder, so the next start reads them from there.
     * A view that has been handed another URL in the meantime keeps that one.
     */
    public void displayImage(final String url, final ImageView imageView, final int diskCache, int defaultResId) {
        if (imageView == null) {
            return;
        }
        imageView.setTag(url);
        if (TextUtils.isEmpty(url)) {
            imageView.setImageResource(defaultResId);
            return;
        }
        Bitmap cached = MEMORY.get(url);
        if (cached != null) {
            imageView.setImageBitmap(cached);
            return;
        }
        imageView.setImageResource(defaultResId);
        EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                final Bitmap bitmap = load(url, diskCache != 0);
                if (bitmap == null) {
                    return;
                }
                MEMORY.put(url, bitmap);
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (url.equals(imageView.getTag())) {
                            imageView.setImageBitmap(bitmap);
                        }
                    }
                });
            }
        });
    }

    private Bitmap load(String url, boolean diskCache) {
        File file = new File(cacheDir, String.valueOf(url.hashCode()) + "_" + url.length());
        if (file.isFile()) {
            Bitmap bitmap = BitmapFactory.decodeFile(file.getPath());
            if (bitmap != null) {
                return bitmap;
            }
        }
        byte[] data;
        try {
            data = fetch(url);
        } catch (IOException e) {
            return null;
        }
        Bitmap bitmap = BitmapFactory.decodeByteArray(data, 0, data.length);
        if (bitmap != null && diskCache) {
            save(file, data);
        }
        return bitmap;
    }

    private static byte[] fetch(String url) throws IOException {
        URLConnection connection = new URL(url).openConnection();
        connection.setConnectTimeout(15000);
        connection.setReadTimeout(15000);
        InputStream in = connection.getInputStream();
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            return out.toByteArray();
        } finally {
            in.close();
        }
    }

    private static void save(File file, byte[] data) {
        file.getParentFile().mkdirs();
        try {
            OutputStream out = new FileOutputStream(file);
            try {
                out.write(data);
            } finally {
                out.close();
            }
        } catch (IOException e) {
            file.delete();
        }
    }
}
