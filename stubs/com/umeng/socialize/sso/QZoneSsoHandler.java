/*
 * Stand-in for umeng socialize's QQ-zone handler, com.umeng.socialize.sso.QZoneSsoHandler (not
 * served; the app calls it as sso.a): QQ sign-in and sharing are services that can't be had here,
 * so a sign-in reports an error and a share ends as failed.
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

public class QZoneSsoHandler extends SsoHandler {

    /**
     * This stub ignores appId and appKey; umeng socialize's handler uses them for QQ sign-in.
     */
    public QZoneSsoHandler(Activity activity, String appId, String appKey) {
        super(activity);
    }

    @Override
    public int getRequestCode() {
        return SHARE_MEDIA.QZONE.getReqCode();
    }

    @Override
    public void authorize(Activity activity, UMAuthListener authListener) {
        authListener.onError(new SocializeException("QQ sign-in is not available"), SHARE_MEDIA.QZONE);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    @Override
    protected void post(SocializeEntity entity, SnsPostListener postListener) {
        shareController.reportNoService(SHARE_MEDIA.QZONE, entity, postListener);
    }

    @Override
    protected CustomPlatform createConfig() {
        return null;
    }

    @Override
    public boolean isClientInstalled() {
        return DeviceConfig.isAppInstalled("com.tencent.mobileqq", context);
    }

    @Override
    public boolean isSupportAuthorize() {
        return true;
    }
}
