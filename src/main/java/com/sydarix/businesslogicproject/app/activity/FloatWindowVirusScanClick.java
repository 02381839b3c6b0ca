/*
 * Opens VirusScanAllActivity in a new task from the floating dialog and then finishes the dialog,
 * so only the scan screen remains.
 */
package com.sydarix.businesslogicproject.app.activity;

import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;

/**
 * 病毒扫描点击事件
 * 
 */
final class FloatWindowVirusScanClick implements OnClickListener {

    final FloatWindowDialogActivity activity;

    FloatWindowVirusScanClick(final FloatWindowDialogActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(final View v) {
        final Intent intent = new Intent(activity, VirusScanAllActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        activity.startActivity(intent);
        activity.finish();
    }
}
