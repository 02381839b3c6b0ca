/*
 * Records an analytics event with the Umeng agent, then opens NavigationActivity with a search
 * flag and closes the floating dialog.
 */
package com.sydarix.businesslogicproject.app.activity;

import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;

/**
 * 流量搜索点击 事件
 */
final class FloatWindowSearchClick implements OnClickListener {

    final FloatWindowDialogActivity activity;

    FloatWindowSearchClick(final FloatWindowDialogActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(final View arg0) {
        // The event id is the dialog activity's class name, so search taps are counted under that
        // label.
        com.umeng.analytics.MobclickAgent.onEvent(activity.getApplication(),
                "FloatWindowDialogActivity");
        final Intent searchIntent = new Intent(activity,
                NavigationActivity.class);
        searchIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // The boolean extra enterSearch is set to true for the navigation screen to read.
        searchIntent.putExtra("enterSearch", true);
        activity.startActivity(searchIntent);
        activity.finish();
    }

}
