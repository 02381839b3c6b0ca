/*
 * Applies a sign-in result to DialTrafficActivity's sign button. On success it adds a
 * MessageCenter record and shows the signed state. On failure it re-enables the button for a
 * retry. The firstSign and signNum fields are snapshots taken before the sign-in call, while count
 * is read afresh here.
 */
package com.sydarix.businesslogicproject.app.activity;

import android.content.Context;
import android.graphics.Color;

import com.sydarix.businesslogicproject.R;
import com.sydarix.businesslogicproject.dialog.ForceUpdateDialog;
import com.sydarix.common.CommonUtils;
import com.sydarix.common.PreferenceUtils;
import com.sydarix.storetraffic.bean.MessageCenter;
import com.sydarix.storetraffic.manager.RecordManager;

final class SignStatusUpdateTask
  implements Runnable
{
  final SignStatusTask task;
  private final boolean signed;
  private final Context context;
  private final int firstSign;
  private final int signNum;

  SignStatusUpdateTask(SignStatusTask task, boolean signed, Context context, int firstSign, int signNum)
  {
    this.task = task;
    this.signed = signed;
    this.context = context;
    this.firstSign = firstSign;
    this.signNum = signNum;
  }

  @Override
  public final void run()
  {
    // Success builds a normal-type message stamped with the current time. Its text depends on
    // whether this was the first sign-in.
    if (this.signed)
    {
      MessageCenter message = new MessageCenter();
      message.setTitle("用户签到");
      message.setPushtime(CommonUtils.getCurrentTime());
      message.setType(MessageCenter.MessageType.NORMAL_MESSAGE);
      // This count is read after signIn, so it can already include the sign-in that just happened.
      int count = PreferenceUtils.getInt(this.context, "property_name", "sign_num", 0);
      // Both snapshots being 0 means no earlier sign-in was stored. first_sign is set to 1 so the
      // explanatory dialog appears only on that first success.
      if ((this.firstSign == 0) && (this.signNum == 0))
      {
        PreferenceUtils.putInt(this.context, "property_name", "first_sign", 1);
        new ForceUpdateDialog(this.task.activity).show("签到记录已帮您同步到消息中心,签到所赠流量可在套餐详情查看。", "上网管家提示", "", "我知道啦");
        message.setMessage("签到记录已帮您同步到消息中心；签到所赠流量可在套餐详情查看");
      }
      else
      {
        // Later sign-ins get a dated text built from formatNow, of the form "MM月dd日已成功签到".
        message.setMessage(new StringBuilder(String.valueOf(CommonUtils.formatNow("MM月dd日"))).append("已成功签到").toString());
      }
      RecordManager.getInstance(this.context).addRecord(message);
      // For example, a count of 3 displays "已签到(3次)". The grey text and disabled background mark
      // the button as used.
      this.task.activity.signText.setText("已签到(" + count + "次)");
      this.task.activity.signText.setTextColor(Color.rgb(156, 156, 156));
      this.task.activity.signIcon.setImageResource(R.drawable.icon_signed);
      this.task.activity.signContainer.setBackgroundResource(R.drawable.sign_disable_background);
    }
    else
    {
      // Failure restores the active look and re-enables the container, so the user can tap "重新签到"
      // to try again.
      this.task.activity.signContainer.setEnabled(true);
      this.task.activity.signText.setText("重新签到");
      this.task.activity.signText.setTextColor(Color.WHITE);
      this.task.activity.signIcon.setImageResource(R.drawable.icon_sign);
      this.task.activity.signContainer.setBackgroundResource(R.drawable.sign_background);
    }
  }
}
