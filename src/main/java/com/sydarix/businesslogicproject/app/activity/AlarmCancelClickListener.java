package com.sydarix.businesslogicproject.app.activity;

import android.view.View;

import com.sydarix.businesslogicproject.dialog.ForceUpdateDialog;

/**
 * Click listener for cancel button in alarm dialog.
 * Dismisses dialog and finishes the activity.
 */
final class AlarmCancelClickListener implements View.OnClickListener {
    final AlarmActivity alarmActivity;
    private final ForceUpdateDialog dialog;

    AlarmCancelClickListener(AlarmActivity alarmActivity, ForceUpdateDialog dialog) {
        this.alarmActivity = alarmActivity;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        // The dialog is dismissed before finish so it does not outlive its activity.
        dialog.dismiss();
        alarmActivity.finish();
    }
}
