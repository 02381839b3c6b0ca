/*
 * Saves popup style 1 in user settings and opens TrafficSettingActivity, then closes the floating
 * dialog.
 */
package com.sydarix.businesslogicproject.app.activity;

import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;

import com.sydarix.businesslogicproject.repository.UserSettings;

/**
 * 设置的点击事件
 */
final class FloatWindowSettingsClick implements OnClickListener {

    final FloatWindowDialogActivity activity;

    FloatWindowSettingsClick(final FloatWindowDialogActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(final View v) {
        // The style is stored before the settings screen is launched.
        UserSettings.setPopupStyle(activity.getApplicationContext(), 1);
        final Intent intent = new Intent(activity,
                TrafficSettingActivity.class);
        // SINGLE_TOP reuses a settings screen already at the top of its task instead of stacking a
        // second copy.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        activity.startActivity(intent);
        activity.finish();
    }
}
