/*
 * Stand-in for umeng socialize's Sina Weibo handler, com.umeng.socialize.sso.SinaSsoHandler (not
 * served; the app calls it as sso.h): Sina sign-in and sharing are services that can't be had
 * here, so a sign-in reports an error and a share ends as failed. The fields and startSsoActivity
 * are what the app's SsoServiceConnection reads and calls.
 */
package com.umeng.socialize.sso;

import android.app.Activity;
import android.content.Intent;

import com.umeng.socialize.bean.CustomPlatform;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeEntity;
import com.umeng.socialize.controller.listener.SocializeListeners.SnsPostListener;
import com.umeng.socialize.controller.listener.SocializeListeners.UMAuthListener;
import com.umeng.socialize.exception.SocializeException;
import com.umeng.socialize.utils.DeviceConfig;

public class SinaSsoHandler extends SsoHandler {

    static String packageName;
    static String activityName;

    final SHARE_MEDIA platform = SHARE_MEDIA.SINA;
    Activity activity;
    String action;

    /** No Sina client sign-in screen can be opened here. */
    static boolean startSsoActivity(SinaSsoHandler handler, Activity activity, String action, String[] permissions,
            int requestCode) {
        return false;
    }

    @Override
    public int getRequestCode() {
        return platform.getReqCode();
    }

    @Override
    public void authorize(Activity activity, UMAuthListener authListener) {
        authListener.onError(new SocializeException("Sina Weibo sign-in is not available"), platform);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    @Override
    protected void post(SocializeEntity entity, SnsPostListener postListener) {
        shareController.reportNoService(platform, entity, postListener);
    }

    @Override
    protected CustomPlatform createConfig() {
        return null;
    }

    @Override
    public boolean isClientInstalled() {
        return DeviceConfig.isAppInstalled("com.sina.weibo", context);
    }

    @Override
    public boolean isSupportAuthorize() {
        return true;
    }
}
