/*
 * Holds one lazily created InitialTrafficLoader as the shared BackgroundUpdater. The first
 * caller's Context is kept and later contexts are ignored, while subclasses implement update().
 */
package com.sydarix.businesslogicproject.service;

import android.content.Context;

public abstract class BackgroundUpdater {
    private static BackgroundUpdater instance;
    protected Context context;

    protected BackgroundUpdater(Context c) {
        context = c;
    }

    public static BackgroundUpdater getInstance(Context context) {
        if (instance == null) {
            instance = new InitialTrafficLoader(context);
        }
        return instance;
    }

    public abstract void update();
}
