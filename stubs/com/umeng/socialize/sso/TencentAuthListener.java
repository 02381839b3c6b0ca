/*
 * Stand-in for umeng socialize's com.umeng.socialize.sso.TencentAuthListener (not served): passes
 * the answer of the Tencent Weibo sign-in on to the handler's sign-in listener.
 */
package com.umeng.socialize.sso;

import android.app.Activity;

import com.tencent.weibo.sdk.android.component.sso.OnAuthListener;
import com.umeng.socialize.controller.listener.SocializeListeners.UMAuthListener;
import com.umeng.socialize.exception.SocializeException;

final class TencentAuthListener implements OnAuthListener {

    private final TencentSsoHandler handler;
    private final UMAuthListener authListener;

    TencentAuthListener(TencentSsoHandler handler, UMAuthListener authListener, Activity activity) {
        this.handler = handler;
        this.authListener = authListener;
    }

    @Override
    public void onAuthFail(int code, String message) {
        if (authListener != null) {
            authListener.onError(new SocializeException(message), handler.platform);
        }
    }
}
