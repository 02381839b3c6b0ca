/*
 * Opens TrafficHostActivity with isGoToNextPage set to true and closes the floating dialog.
 */
package com.sydarix.businesslogicproject.app.activity;

import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;

/**
 * 流量主播点击事件
 */
final class FloatWindowTrafficHostClick implements OnClickListener {

    final FloatWindowDialogActivity activity;

    FloatWindowTrafficHostClick(final FloatWindowDialogActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(final View v) {
        // Unlike the other floating dialog handlers, this one adds no new task flag to the intent.
        final Intent intent = new Intent();
        intent.putExtra("isGoToNextPage", true);
        intent.setClass(activity, TrafficHostActivity.class);
        activity.startActivity(intent);
        activity.finish();
    }
}
