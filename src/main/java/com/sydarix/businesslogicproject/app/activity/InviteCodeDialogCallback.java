/*
 * Handles the confirm action of the invitation code dialog: it swaps the input dialog for a
 * loading dialog and starts verification of the entered text on a new thread, which posts its
 * result back through the handler.
 */
package com.sydarix.businesslogicproject.app.activity;

import android.os.Handler;

import com.sydarix.businesslogicproject.dialog.InputDialog;

final class InviteCodeDialogCallback implements InputDialog.InputCallback {
    final InviteCodeClickListener listener;
    private final InputDialog inputDialog;
    private final Handler handler;

    InviteCodeDialogCallback(InviteCodeClickListener inviteCodeClickListener, InputDialog inputDialog, Handler handler) {
        this.listener = inviteCodeClickListener;
        this.inputDialog = inputDialog;
        this.handler = handler;
    }

    /**
     * The no-argument confirm does nothing; only the overload that receives the entered text acts.
     */
    @Override
    public final void onConfirm() {
    }

    @Override
    public final void onConfirm(String shareText) {
        // The loading dialog is stored on the activity as shareHelper so the result handler can
        // dismiss it later.
        this.listener.activity.shareHelper = new InputDialog(this.listener.activity, InputDialog.InputMode.SHARE_LOADING);
        this.listener.activity.shareHelper.showPopup("朋友邀请码", this.listener.activity.shareText, "", "");
        this.inputDialog.dismiss();
        // Verification runs on its own thread so the UI thread is not held while it waits.
        new Thread(new InviteCodeVerifyTask(this, shareText, this.handler)).start();
    }
}
