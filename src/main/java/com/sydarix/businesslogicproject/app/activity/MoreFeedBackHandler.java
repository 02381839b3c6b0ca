/*
 * Receives the outcome of a feedback submission for MoreFeedBackActivity on the handler's thread
 * and shows it as a toast.
 */
package com.sydarix.businesslogicproject.app.activity;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

final class MoreFeedBackHandler extends Handler {
    final MoreFeedBackActivity activity;

    MoreFeedBackHandler(MoreFeedBackActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void handleMessage(Message message) {
        // Every message re-enables the submit button that MoreFeedBackSubmitClickListener
        // disabled.
        activity.commentFeed.setEnabled(true);
        switch (message.arg1) {
            case 1:
                // Failure sets firstRun back to true so the next click can submit again. Success
                // leaves it false, which blocks a second submit.
                activity.firstRun = true;
                Toast.makeText(activity.getApplicationContext(), String.valueOf(message.obj), Toast.LENGTH_LONG).show();
                return;
            case 2:
                Toast.makeText(activity.getApplicationContext(), "感谢您提交的意见！", Toast.LENGTH_LONG).show();
                return;
            default:
                return;
        }
    }
}
