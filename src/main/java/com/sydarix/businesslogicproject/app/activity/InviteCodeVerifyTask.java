/*
 * Runs on a worker thread, passes the entered code to SyncManager.confirmInvitation and posts the
 * returned array to the handler inside a result handler.
 */
package com.sydarix.businesslogicproject.app.activity;

import android.os.Handler;
import android.text.TextUtils;

import com.sydarix.businesslogicproject.repository.SyncManager;

final class InviteCodeVerifyTask implements Runnable {
    final InviteCodeDialogCallback callback;
    private final String shareText;
    private final Handler handler;

    InviteCodeVerifyTask(InviteCodeDialogCallback inviteCodeDialogCallback, String str, Handler handler) {
        this.callback = inviteCodeDialogCallback;
        this.shareText = str;
        this.handler = handler;
    }

    @Override
    public final void run() {
        // An empty code posts no result handler, so nothing here dismisses the loading dialog the
        // callback opened.
        if (!TextUtils.isEmpty(this.shareText)) {
            this.handler.post(new InviteCodeResultHandler(this, SyncManager.confirmInvitation(this.callback.listener.activity, this.shareText)));
        }
    }
}
