/*
 * Handles the close button of the message dialog by dismissing the CommonDialog and then finishing
 * MyMessageDialogActivity.
 */
package com.sydarix.businesslogicproject.app.activity;

import android.view.View;

import com.sydarix.businesslogicproject.dialog.CommonDialog;

final class MyMessageDialogCloseClickListener implements View.OnClickListener {
    final MyMessageDialogActivity activity;

    private final CommonDialog callback;


    MyMessageDialogCloseClickListener(MyMessageDialogActivity activity, CommonDialog callback) {
        this.activity = activity;
        this.callback = callback;
    }

    @Override
    public final void onClick(View v) {
        // Dismissing first closes the dialog window before its host activity goes away.
        callback.dismiss();
        activity.finish();
    }
}
