/*
 * Stand-in for the Tencent Weibo SDK's com.tencent.weibo.sdk.android.component.sso.AuthHelper (not
 * served): Tencent Weibo sign-in is a service that can't be had here, so a sign-in fails at once
 * through the registered listener.
 */
package com.tencent.weibo.sdk.android.component.sso;

import android.content.Context;

public final class AuthHelper {

    private static OnAuthListener listener;

    private AuthHelper() {
    }

    /**
     * The SDK signs in with appId and appSecret, but this stub ignores both.
     */
    public static synchronized void register(Context context, long appId, String appSecret, OnAuthListener authListener) {
        listener = authListener;
    }

    public static synchronized void auth(Context context, String extra) {
        if (listener != null) {
            listener.onAuthFail(-1, "Tencent Weibo sign-in is not available");
        }
    }
}
