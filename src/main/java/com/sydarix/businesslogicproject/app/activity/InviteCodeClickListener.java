/*
 * Opens an input dialog for a friend's invitation code on click, then attaches a callback that
 * carries the dialog and the handler on to the submission step.
 */
package com.sydarix.businesslogicproject.app.activity;

import android.os.Handler;
import android.view.View;

import com.sydarix.businesslogicproject.dialog.InputDialog;

final class InviteCodeClickListener implements View.OnClickListener {
    final ShareMyAppActivity activity;
    private final Handler handler;

    InviteCodeClickListener(ShareMyAppActivity activity, Handler handler) {
        this.activity = activity;
        this.handler = handler;
    }

    @Override
    public final void onClick(View view) {
        InputDialog inputDialog = new InputDialog(activity, InputDialog.InputMode.ENTER_CONTENT);
        inputDialog.showPopup("朋友邀请码", "", "取消", "提交");
        // The callback keeps the dialog reference so it can dismiss this dialog once a code is
        // submitted.
        inputDialog.callback = new InviteCodeDialogCallback(this, inputDialog, handler);
    }
}
