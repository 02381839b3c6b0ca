/*
 * Opens a screen through an implicit action intent and then closes the floating dialog.
 */
package com.sydarix.businesslogicproject.app.activity;

import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;

/**
 * 流量拨号点击事件
 * 
 */
final class FloatWindowDialTrafficClick implements OnClickListener {

    final FloatWindowDialogActivity activity;

    FloatWindowDialTrafficClick(final FloatWindowDialogActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(final View v) {
        // The string is used as an intent action, not a class name, so a matching intent filter
        // must exist for it to resolve. For package a.b the action is a.b.DialTrafficActivity.
        final Intent intent0 = new Intent(activity.getPackageName()
                + ".DialTrafficActivity");
        intent0.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        activity.startActivity(intent0);
        activity.finish();
    }

}
