package com.sydarix.businesslogicproject.app.activity;

import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.sydarix.common.PreferenceUtils;
import com.sydarix.businesslogicproject.R;
import com.sydarix.businesslogicproject.dialog.InputDialog;

final class BalanceReminderCallback implements InputDialog.InputCallback {

	final TrafficSettingActivity activity;
	private final InputDialog balanceDialog;
	TextView statusText;

	BalanceReminderCallback(TrafficSettingActivity activity,
			View view, InputDialog dialog) {
		this.activity = activity;
		this.balanceDialog = dialog;
		statusText = (TextView)view.findViewById(R.id.txtData);
	}

	@Override
	public void onConfirm(String value) {
		// The dialog closes before any check, so a rejected value also dismisses it and the user
		// must open it again.
		balanceDialog.dismiss();
		if (TextUtils.isEmpty(value)) {
			Toast toast = Toast.makeText(activity.getApplicationContext(), "余额提醒不能为空！！", Toast.LENGTH_SHORT);
			toast.setGravity(Gravity.TOP, 0, 200);
			toast.show();
		} else if (value.length() > 6) {
			Toast toast = Toast.makeText(activity.getApplicationContext(), "您输入的金额太大,请重新输入", Toast.LENGTH_SHORT);
			toast.setGravity(Gravity.TOP, 0, 200);
			toast.show();
		} else if (!TextUtils.isEmpty(value)) {
			PreferenceUtils.putBoolean(activity.getApplicationContext(), "traffic", "HasBalanceNotify", false);
			PreferenceUtils.putInt(activity, "user_setting", "reminderValue", Integer.parseInt(value));
			// The text is rebuilt from the parsed int, so leading zeros drop: "0050" is shown as
			// 50 with the currency suffix.
			statusText.setText(new StringBuilder(String.valueOf(Integer.parseInt(value))).append("元").toString());
			activity.dismissPopup();
		}
	}

	@Override
	public void onConfirm() {}
}
