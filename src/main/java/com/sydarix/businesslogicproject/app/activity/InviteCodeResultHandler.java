/*
 * Applies the verification result on the handler's thread. The array is read by position: index 1
 * is a status and index 2 is either JSON with a tips field or an error text. Every branch first
 * dismisses the loading dialog kept in shareHelper, then shows a success or error dialog.
 */
package com.sydarix.businesslogicproject.app.activity;

import android.view.View;

import org.json.JSONException;
import org.json.JSONObject;

import com.sydarix.businesslogicproject.dialog.InputDialog;
import com.sydarix.common.CommonUtils;
import com.sydarix.common.PreferenceUtils;

final class InviteCodeResultHandler implements Runnable {
    final InviteCodeVerifyTask task;
    private final String[] result;

    InviteCodeResultHandler(InviteCodeVerifyTask inviteCodeVerifyTask, String[] strArr) {
        this.task = inviteCodeVerifyTask;
        this.result = strArr;
    }

    @Override
    public final void run() {
        try {
            // Status "1" is success; a non-null array with any other status is an error, and a
            // null array is treated as a failed submission.
            if (this.result != null && this.result[1].equals("1")) {
                this.task.callback.listener.activity.shareHelper.dismiss();
                // The tips text replaces shareText and is shown in the success dialog; if index 2
                // is not valid JSON, the JSONException skips the steps below, after the loading
                // dialog has already been dismissed.
                this.task.callback.listener.activity.shareText = new JSONObject(this.result[2]).getString("tips");
                // The stored "1" records that a code was accepted, and hiding the entry button and
                // both views removes this screen's way to submit another.
                PreferenceUtils.putString(this.task.callback.listener.activity, "InvitationCodeClick", "clickCount", "1");
                this.task.callback.listener.activity.enterShareCodeButton.setVisibility(View.GONE);
                this.task.callback.listener.activity.firstView.setVisibility(View.GONE);
                this.task.callback.listener.activity.secondView.setVisibility(View.GONE);
                new InputDialog(this.task.callback.listener.activity, InputDialog.InputMode.SHARE_SUCCESS).showPopup("朋友邀请码", this.task.callback.listener.activity.shareText, "确定", "");
            } else if (this.result != null) {
                this.task.callback.listener.activity.shareHelper.dismiss();
                // Any other status shows the text at index 2 as it is.
                new InputDialog(this.task.callback.listener.activity, InputDialog.InputMode.SHARE_ERROR).showPopup("朋友邀请码", this.result[2], "确定", "");
            } else {
                this.task.callback.listener.activity.shareHelper.dismiss();
                new InputDialog(this.task.callback.listener.activity, InputDialog.InputMode.SHARE_ERROR).showPopup("朋友邀请码", "提交失败", "确定", "");
            }
        } catch (JSONException e) {
            CommonUtils.sendMessage(this.task.callback.listener.activity.uiHandler, "提交异常!", 4098);
            e.printStackTrace();
        }
    }
}
