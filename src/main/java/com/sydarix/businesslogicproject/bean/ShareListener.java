/*
 * Result callback that reports share progress to the user through toasts on the activity's
 * application context.
 */
package com.sydarix.businesslogicproject.bean;

import android.app.Activity;
import android.widget.Toast;

import com.umeng.socialize.controller.listener.SocializeListeners;

final class ShareListener implements SocializeListeners.SnsPostListener{

    final ShareHelper helper;
    private final Activity activity;

    ShareListener(ShareHelper helper, Activity activity){
        this.helper = helper;
        this.activity = activity;
    }

    @Override
    public void onStart() {
        // A short toast marks the start of each post.
        Toast.makeText(activity.getApplicationContext(), "开始分享", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onComplete(com.umeng.socialize.bean.SHARE_MEDIA platform, int stCode, com.umeng.socialize.bean.SocializeEntity entity) {
        // Status 200 counts as success; any other code shows the failure toast, whatever the
        // platform.
        if(stCode == 200){
            // A successful SMS share shows no toast at all.
            if(platform!=com.umeng.socialize.bean.SHARE_MEDIA.SMS)
           	 Toast.makeText(activity.getApplicationContext(), "分享成功", Toast.LENGTH_LONG).show();

        }else{
            Toast.makeText(activity.getApplicationContext(), "分享失败", Toast.LENGTH_LONG).show();
        }
    }
}
