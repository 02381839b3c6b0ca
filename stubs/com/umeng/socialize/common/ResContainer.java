/*
 * Stand-in for umeng socialize's com.umeng.socialize.common.ResContainer (not served): looks a
 * resource of the app up by type and name.
 */
package com.umeng.socialize.common;

import android.content.Context;

public final class ResContainer {

    public enum ResType {
        STRING("string");

        private final String typeName;

        ResType(String typeName) {
            this.typeName = typeName;
        }
    }

    private ResContainer() {
    }

    public static int getResourceId(Context context, ResType type, String name) {
        return context.getResources().getIdentifier(name, type.typeName, context.getPackageName());
    }
}
