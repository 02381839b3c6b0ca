/*
 * Handles the confirm button of the alarm dialog: it closes the dialog, opens a screen picked by
 * the activity's remindDay, finishes the alarm activity and records a click event.
 */
package com.sydarix.businesslogicproject.app.activity;

import android.content.Intent;
import android.view.View;

import com.sydarix.businesslogicproject.dialog.ForceUpdateDialog;
import com.umeng.analytics.MobclickAgent;

/**
 * Click listener for confirm button in alarm dialog.
 * Opens the matching screen and records the click event.
 */
final class AlarmConfirmClickListener implements View.OnClickListener {
    final AlarmActivity alarmActivity;
    private final ForceUpdateDialog dialog;

    AlarmConfirmClickListener(AlarmActivity alarmActivity, ForceUpdateDialog dialog) {
        this.alarmActivity = alarmActivity;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        dialog.dismiss();

        Intent intent;
        // Only a remindDay of exactly 15 leads to FavorableActivity; every other value, such as 14
        // or 30, opens DialTrafficActivity.
        if (alarmActivity.remindDay == 15) {
            intent = new Intent(alarmActivity, FavorableActivity.class);
        } else {
            intent = new Intent(alarmActivity, DialTrafficActivity.class);
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
        alarmActivity.startActivity(intent);
        alarmActivity.finish();

        // Logged after finish(), with the finishing activity passed as the context.
        MobclickAgent.onEvent(alarmActivity, "AlarmActivity_onclick");
    }
}
