package com.sydarix.businesslogicproject.app.activity;

import android.os.Message;

import com.sydarix.businesslogicproject.bean.ConfigKey;
import com.sydarix.businesslogicproject.dialog.NetworkUtil;
import com.sydarix.businesslogicproject.service.AppTextProvider;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Asks the mailbox-state address (MAIL_STATUS_URL) for the state of the user's 139 mailbox and
 * tells messageHandler: 0 not opened, 1 opened with the unread count in arg1, 2 the query failed.
 */
final class MailStatusRequestTask implements Runnable {
	final DialTrafficActivity activity;
	private final String phone;

	MailStatusRequestTask(DialTrafficActivity activity, String phone) {
		this.activity = activity;
		this.phone = phone;
	}

	@Override
	public final void run() {
		Message message = Message.obtain();
		// Starts as 2, so any JSON failure still reports a failed query.
		message.what = 2;
		try {
			JSONObject request = new JSONObject();
			request.put("userTel", phone);
			JSONObject response = new JSONObject(NetworkUtil.post(AppTextProvider.getInstance(activity.appContext)
					.getText(ConfigKey.MAIL_STATUS_URL), request.toString()));
			// Only opened equal to 1 counts as opened; a missing opened key throws and leaves 2.
			message.what = response.getInt("opened") == 1 ? 1 : 0;
			// A missing unread gives 0.
			message.arg1 = response.optInt("unread");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		activity.messageHandler.sendMessage(message);
	}
}
