/*
 * Stand-in for umeng socialize's WeChat handler, com.umeng.socialize.weixin.controller.UMWXHandler
 * (not served; the app calls it as weixin.a.a, b(boolean) = setToCircle): one handler for WeChat
 * chats or, set to circle, for WeChat moments. WeChat sign-in and sharing are services that can't
 * be had here, so a sign-in reports an error and a share ends as failed.
 */
package com.umeng.socialize.weixin.controller;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.umeng.socialize.bean.CustomPlatform;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeEntity;
import com.umeng.socialize.controller.listener.SocializeListeners.SnsPostListener;
import com.umeng.socialize.controller.listener.SocializeListeners.UMAuthListener;
import com.umeng.socialize.exception.SocializeException;
import com.umeng.socialize.sso.SsoHandler;
import com.umeng.socialize.utils.DeviceConfig;

public class UMWXHandler extends SsoHandler {

    private boolean toCircle;

    public UMWXHandler(Context context, String appId) {
        // appId is dropped here; the library's handler registers it with WeChat's API to share and
        // sign in.
        super(context);
    }

    public void setToCircle(boolean toCircle) {
        this.toCircle = toCircle;
    }

    private SHARE_MEDIA platform() {
        return toCircle ? SHARE_MEDIA.WEIXIN_CIRCLE : SHARE_MEDIA.WEIXIN;
    }

    @Override
    public int getRequestCode() {
        return platform().getReqCode();
    }

    @Override
    public void authorize(Activity activity, UMAuthListener authListener) {
        authListener.onError(new SocializeException("WeChat sign-in is not available"), platform());
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    @Override
    protected void post(SocializeEntity entity, SnsPostListener postListener) {
        shareController.reportNoService(platform(), entity, postListener);
    }

    @Override
    protected CustomPlatform createConfig() {
        return null;
    }

    @Override
    public boolean isClientInstalled() {
        return DeviceConfig.isAppInstalled("com.tencent.mm", context);
    }

    @Override
    public boolean isSupportAuthorize() {
        return true;
    }
}
