/*
 * Click handler for the floating window dialog that opens AdScanAllActivity in a new task and then
 * closes the dialog activity.
 */
package com.sydarix.businesslogicproject.app.activity;

import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;

/**
 * 广告大师扫描点击事件
 * 
 */
final class FloatWindowAdScanClick implements OnClickListener {

    final FloatWindowDialogActivity activity;

    FloatWindowAdScanClick(final FloatWindowDialogActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(final View v) {
        final Intent intent = new Intent(activity, AdScanAllActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        activity.startActivity(intent);
        // Finishing comes after startActivity, so the dialog closes only once the scan screen has
        // been asked to open.
        activity.finish();
    }

}
