/*
 * Checks and sends the feedback text, reporting through MoreFeedBackHandler. Code 2 means success.
 * Code 1 with a message means the text was too short, the reply was rejected, or an exception
 * occurred.
 */
package com.sydarix.businesslogicproject.app.activity;

import android.text.TextUtils;

import com.sydarix.businesslogicproject.service.PhoneInfoQueryService;
import com.sydarix.common.CommonUtils;

final class MoreFeedBackSubmitTask implements Runnable {
    final MoreFeedBackActivity activity;

    MoreFeedBackSubmitTask(MoreFeedBackActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        try {
            String content = activity.comments.getText().toString();
            // Text shorter than 6 characters is rejected before any request is made. For example,
            // "hello" (5 characters) fails and "hello!" (6 characters) passes.
            if (TextUtils.isEmpty(content) || content.length() < 6) {
                CommonUtils.sendMessage(activity.handler, "意见反馈内容必须大于6，谢谢！", 1);
                return;
            }
            String commitResult = PhoneInfoQueryService.getInstance(activity.getApplicationContext()).getPhoneInfo(activity.comments.getText().toString());
            // Any reply other than "success" is reported with arg1 1, which re-enables submitting.
            if (commitResult.equals("success")) {
                CommonUtils.sendMessage(activity.handler, 2);
                // The activity finishes one second after the success message is queued, giving the
                // toast time to appear.
                Thread.sleep(1000);
                activity.finish();
            } else {
                CommonUtils.sendMessage(activity.handler, "提交失败，请稍后提交！", 1);
            }
        } catch (Exception e) {
            e.printStackTrace();
            CommonUtils.sendMessage(activity.handler, "网络异常，请稍后提交！", 1);
        }
    }
}
