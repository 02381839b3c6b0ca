/*
 * Stand-in for umeng socialize's com.umeng.socialize.utils.DialogUtils (not served): the progress
 * dialog shown while a share loads (the SMS share gives no platform to title it with).
 */
package com.umeng.socialize.utils;

import android.app.ProgressDialog;
import android.content.Context;

import com.umeng.socialize.bean.SHARE_MEDIA;

public final class DialogUtils {

    private DialogUtils() {
    }

    public static ProgressDialog createProgressDialog(Context context, SHARE_MEDIA platform, String message,
            boolean cancelable) {
        ProgressDialog dialog = new ProgressDialog(context);
        dialog.setMessage(message);
        dialog.setCancelable(cancelable);
        return dialog;
    }
}
