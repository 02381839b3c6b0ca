/*
 * Stand-in for umeng socialize's Tencent Weibo share handler, com.umeng.socialize.sso
 * .UMTencentSsoHandler (not served; the app calls it as sso.m): puts Tencent Weibo in the share
 * panel through the app's TencentPlatformClickListener; Tencent sign-in and sharing are services
 * that can't be had here, so a sign-in reports an error and a share ends as failed.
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

public class UMTencentSsoHandler extends SsoHandler {

    @Override
    public int getRequestCode() {
        return SHARE_MEDIA.TENCENT.getReqCode();
    }

    @Override
    public void authorize(Activity activity, UMAuthListener authListener) {
        authListener.onError(new SocializeException("Tencent Weibo sign-in is not available"), SHARE_MEDIA.TENCENT);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    @Override
    protected void post(SocializeEntity entity, SnsPostListener postListener) {
        shareController.reportNoService(SHARE_MEDIA.TENCENT, entity, postListener);
    }

    @Override
    protected CustomPlatform createConfig() {
        snsConfig = new CustomPlatform("tencent", SHARE_MEDIA.TENCENT.getShowWord(), -1);
        snsConfig.clickListener = new TencentPlatformClickListener(this);
        return snsConfig;
    }

    @Override
    public boolean isClientInstalled() {
        return DeviceConfig.isAppInstalled("com.tencent.WBlog", context);
    }

    @Override
    public boolean isSupportAuthorize() {
        return true;
    }
}
