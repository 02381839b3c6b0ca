package com.sydarix.businesslogicproject.app.activity;

import android.os.Handler;
import android.os.Message;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.widget.Toast;

import com.sydarix.businesslogicproject.R;
import com.sydarix.businesslogicproject.dialog.BrowserIntent;
import com.sydarix.common.PreferenceUtils;

/**
 * The home's 139 mail row: 0 not opened, 1 opened with arg1 unread mails, 2 the state query
 * failed; 3 the single sign-on gave an SSOSID (opens the mailbox), 4 it failed.
 */
final class DialTrafficHandler extends Handler {
	final DialTrafficActivity activity;

	DialTrafficHandler(DialTrafficActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void handleMessage(Message message) {
		switch (message.what) {
		case 0:
			// Each state case saves its own message code under mailStatusKey.
			PreferenceUtils.putInt(activity.context, "property_name", DialTrafficActivity.mailStatusKey, 0);
			activity.mailStatusText.setText("开通");
			activity.mailStatusText.setTextColor(0xffff0000);
			break;
		case 1:
			PreferenceUtils.putInt(activity.context, "property_name", DialTrafficActivity.mailStatusKey, 1);
			DialTrafficActivity.mailCount = message.arg1;
			activity.updateMailIcons();
			activity.mailStatusText.setTextColor(activity.getResources().getColor(R.color.editor_txt_colors));
			// Only the count is red; the fixed five-character suffix keeps the row colour. With 12
			// unread, characters 0 to 2 are red.
			String text = message.arg1 + "封未读邮件";
			SpannableStringBuilder builder = new SpannableStringBuilder(text);
			builder.setSpan(new ForegroundColorSpan(0xffff0000), 0, text.length() - 5,
					SpannableStringBuilder.SPAN_EXCLUSIVE_EXCLUSIVE);
			activity.mailStatusText.setText(builder);
			break;
		case 2:
			// A failed query only saves the state; the row text stays as it was.
			PreferenceUtils.putInt(activity.context, "property_name", DialTrafficActivity.mailStatusKey, 2);
			break;
		case 3:
			// The SSOSID from the message bundle goes into the mailbox address.
			activity.startActivity(BrowserIntent.createBrowserIntent("http://wapmail.10086.cn/wapsso2?Mobile_No="
					+ activity.phoneNumber + "&Flag=2&SSOID=" + message.getData().getString("SSOSID")
					+ "&Message=&mailto="));
			break;
		case 4:
			Toast.makeText(activity.context, "跳转失败", Toast.LENGTH_SHORT).show();
			break;
		}
	}
}
