/*
 * Turns numbered messages into updates of the host fragment's mail status. Codes 0 to 2 store that
 * code in preferences under the fragment's mail status key, and codes 0 and 1 also restyle the
 * status text. Code 3 opens a browser on a sign-on address, code 4 shows a short toast, and any
 * other code is ignored. Each message is handled on the looper of the thread that created this
 * handler.
 */
package com.sydarix.businesslogicproject.app.home;

import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.widget.Toast;

import com.sydarix.businesslogicproject.R;
import com.sydarix.businesslogicproject.dialog.BrowserIntent;
import com.sydarix.common.PreferenceUtils;

final class OpenStatusHandler extends Handler {
  final TrafficFragment host;
  
  OpenStatusHandler(TrafficFragment fragment) {
    this.host = fragment;
  }
  
  public final void handleMessage(Message paramMessage)
  {
    switch (paramMessage.what)
    {
    default: 
      return;
    case 0: 
      System.out.println("没开通");
      PreferenceUtils.putInt(this.host.context, "property_name", TrafficFragment.mailStatusKey, 0);
      this.host.mailStatus.setText("开通");
      this.host.mailStatus.setTextColor(Color.RED);
      return;
    case 1: 
      System.out.println("已开通");
      PreferenceUtils.putInt(this.host.context, "property_name", TrafficFragment.mailStatusKey, 1);
      this.host.mailStatus.setTextColor(this.host.getResources().getColor(R.color.editor_txt_colors));
      String str = paramMessage.arg1 + "封未读邮件";
      SpannableStringBuilder localSpannableStringBuilder = new SpannableStringBuilder(str);
      // The span covers all but the fixed five-character suffix, so only the count is red. For
      // example, arg1 = 12 gives a seven-character string, and the span 0..2 colours "12".
      localSpannableStringBuilder.setSpan(new ForegroundColorSpan(Color.RED), 0, str.length() - 5, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
      this.host.mailStatus.setText(localSpannableStringBuilder);
      return;
    case 2: 
      System.out.println("开通查询异常");
      PreferenceUtils.putInt(this.host.context, "property_name", TrafficFragment.mailStatusKey, 2);
      return;
    case 3: 
      System.out.println("SSO注册成功");
      // The address is built from the host's ssoSid and the "SSOSID" string in the message's data
      // bundle.
      String str1 = "http://wapmail.10086.cn/wapsso2?Mobile_No=" + this.host.ssoSid + "&Flag=2&SSOID=" + paramMessage.getData().getString("SSOSID") + "&Message=&mailto=";
      this.host.startActivity(BrowserIntent.createBrowserIntent(str1));
      System.out.println("lasturl:" + str1);
      return;
    case 4: 
      System.out.println("SSO注册失败");
      Toast.makeText(this.host.context, "跳转失败", Toast.LENGTH_SHORT).show();
      return;
    }
  }
}
