/*
 * Lazy singleton returning a DialTrafficNotifier built with the first caller's Context. Subclasses
 * supply an enabled flag with a getter, a setter and reset.
 */
package com.sydarix.businesslogicproject.service;

import android.content.Context;

public abstract class UsageFlags {
    protected static UsageFlags instance;

    protected Context context;
    protected UsageFlags(Context context) { this.context = context; }

    public static UsageFlags getInstance(Context context) {
        if (instance == null) {
            instance = new DialTrafficNotifier(context);
        }
        return instance;
    }
    public abstract boolean isEnabled();
    public abstract void setEnabled(boolean enabled);
    public abstract void reset();
}
