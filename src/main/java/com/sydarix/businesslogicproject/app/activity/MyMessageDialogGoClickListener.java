/*
 * Handles the go button of the message dialog. It opens a browser intent for the message, then
 * dismisses the dialog and finishes MyMessageDialogActivity.
 */
package com.sydarix.businesslogicproject.app.activity;

import android.view.View;

import com.sydarix.businesslogicproject.dialog.BrowserIntent;
import com.sydarix.businesslogicproject.dialog.CommonDialog;

final class MyMessageDialogGoClickListener implements View.OnClickListener {
    final MyMessageDialogActivity activity;

    private final CommonDialog callback;


    MyMessageDialogGoClickListener(MyMessageDialogActivity activity, CommonDialog callback) {
        this.activity = activity;
        this.callback = callback;
    }

    @Override
    public final void onClick(View v) {
        // The value from message.getDesc() is what BrowserIntent.createBrowserIntent builds the
        // intent's target from.
        activity.startActivity(BrowserIntent.createBrowserIntent(activity.message.getDesc()));
        callback.dismiss();
        activity.finish();
    }
}
