/*
 * Stand-in for umeng socialize's Sina Weibo handler, com.umeng.socialize.sso.SinaSsoHandler (not
 * served; the app calls it as sso.h): Sina sign-in and sharing are services that can't be had
 * here, so a sign-in reports an error and a share ends as failed. startSsoActivity opens the Sina
 * client's sign-in screen that the app's SsoServiceConnection learns from the client.
 */
package com.umeng.socialize.sso;

import android.app.Activity;
import android.content.ActivityNotFoundException;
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
    private UMAuthListener authListener;

    static boolean startSsoActivity(SinaSsoHandler handler, Activity activity, String action, String[] permissions,
            int requestCode) {
        if (activity == null || packageName == null || activityName == null) {
            return false;
        }
        Intent intent = new Intent(action);
        intent.setClassName(packageName, activityName);
        intent.putExtra("scope", android.text.TextUtils.join(",", permissions));
        try {
            activity.startActivityForResult(intent, requestCode);
            return true;
        } catch (ActivityNotFoundException e) {
            return false;
        }
    }

    @Override
    public int getRequestCode() {
        return platform.getReqCode();
    }

    @Override
    public void authorize(Activity activity, UMAuthListener authListener) {
        this.activity = activity;
        this.authListener = authListener;
        authListener.onError(new SocializeException("Sina Weibo sign-in is not available"), platform);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode != getRequestCode() || authListener == null) {
            return;
        }
        if (resultCode == Activity.RESULT_OK && data != null) {
            authListener.onComplete(data.getExtras(), platform);
        } else {
            authListener.onCancel(platform);
        }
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
