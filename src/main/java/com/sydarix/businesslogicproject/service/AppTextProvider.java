/*
 * Abstract source of configurable app texts and app identity. One ProvinceConfig instance is
 * shared through a synchronized getInstance. Subclasses read their values through the static
 * configStore, which getInstance refreshes on each call.
 */
package com.sydarix.businesslogicproject.service;

import android.content.Context;

import com.sydarix.businesslogicproject.bean.ConfigKey;
import com.sydarix.businesslogicproject.repository.KeyValueStore;

public abstract class AppTextProvider {

    /**
     * The context passed on the first getInstance call; later calls do not replace it.
     */
    protected Context context;
    protected static KeyValueStore
            configStore;

    public abstract String getText(ConfigKey key);

    public abstract int getTextLength(ConfigKey key);

    public abstract boolean isSupported();

    public abstract String getAppName();

    public abstract String getPackageName();

    private static AppTextProvider
            instance = null;

    protected AppTextProvider(Context context) {
        this.context = context;
    }

    /**
     * Creates ProvinceConfig once. It reassigns configStore on every call, including the first, so
     * subclasses can rely on it after any getInstance.
     */
    public static synchronized AppTextProvider getInstance(Context context) {
        if (instance == null) {
            instance = new ProvinceConfig(context);
        }
        configStore = KeyValueStore.getInstance(context);

        return instance;
    }

}
