/*
 * Opens TrafficRealTimeMonitoringActivity in a new task from the floating dialog, then finishes
 * the dialog.
 */
package com.sydarix.businesslogicproject.app.activity;

import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;

/**
 * 流量监控点击事件
 */
final class FloatWindowMonitorClick implements OnClickListener {

    final FloatWindowDialogActivity activity;

    FloatWindowMonitorClick(final FloatWindowDialogActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(final View v) {
        final Intent intent1 = new Intent(activity,
                TrafficRealTimeMonitoringActivity.class);
        intent1.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        activity.startActivity(intent1);
        // The dialog is finished after the launch, so it does not stay behind the monitor screen.
        activity.finish();
    }
}
