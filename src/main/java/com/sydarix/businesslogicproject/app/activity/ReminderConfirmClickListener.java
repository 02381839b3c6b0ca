package com.sydarix.businesslogicproject.app.activity;

import android.text.Selection;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.sydarix.common.PreferenceUtils;
import com.sydarix.businesslogicproject.R;
import com.sydarix.businesslogicproject.repository.UserSettings;

final class ReminderConfirmClickListener implements View.OnClickListener {

	final TrafficSettingActivity activity;
	private final EditText trafficInput;
	private final EditText percentInput;
	TextView statusText;

	ReminderConfirmClickListener(TrafficSettingActivity activity,
			View view, EditText flowInput, EditText percInput) {
		this.activity = activity;
		this.trafficInput = flowInput;
		this.percentInput = percInput;
		statusText = (TextView)view.findViewById(R.id.txtData);
	}

	@Override
	public final void onClick(View v) {
		// False means amount mode; ManualModeClickListener and a focus gain through
		// FocusRadioListener set it that way.
		if (!activity.ratioSelected) {
			String s = trafficInput.getText().toString();
			if (TextUtils.isEmpty(s)) {
				Toast toast = Toast.makeText(activity.getApplicationContext(), "流量提醒不能为空！", Toast.LENGTH_SHORT);
				toast.setGravity(Gravity.TOP, 0, 200);
				toast.show();
				return;
			} else if (s.length() > 6) {
				Toast toast = Toast.makeText(activity.getApplicationContext(), "您输入的数额太大,请重新输入", Toast.LENGTH_SHORT);
				toast.setGravity(Gravity.TOP, 0, 200);
				toast.show();
				Selection.selectAll(trafficInput.getText());
				trafficInput.setOnClickListener(new ClearTrafficInputClickListener(
						this, trafficInput));
				return;
			} else {
				PreferenceUtils.putBoolean(activity.getApplicationContext(),
						"traffic", "HasRemindNotify", false);
				UserSettings.setFlow(activity, 0, Integer.parseInt(s));
				// The shown text comes from the parsed int, so "012" is saved and shown as 12MB.
				statusText.setText(new StringBuilder(String.valueOf(Integer.parseInt(s))).append("MB").toString());
			}
		} else {
			String s = percentInput.getText().toString();
			if (TextUtils.isEmpty(s)) {
				Toast toast = Toast.makeText(activity.getApplicationContext(), "流量提醒不能为空！", Toast.LENGTH_SHORT);
				toast.setGravity(Gravity.TOP, 0, 200);
				toast.show();
				return;
			} else {
				// Percentages above 100 are rejected; input longer than 9 digits is rejected before
				// parseInt so it cannot overflow an int.
				if (s.length() > 9 || Integer.parseInt(s) > 100) {
					Toast toast = Toast.makeText(activity.getApplicationContext(), "您输入的数额太大,请重新输入", Toast.LENGTH_SHORT);
					toast.setGravity(Gravity.TOP, 0, 200);
					toast.show();
					Selection.selectAll(percentInput.getText());
					percentInput.setOnClickListener(new ClearPercentInputClickListener(this, percentInput));
					return;
				} else {
					PreferenceUtils.putBoolean(activity.getApplicationContext(), "traffic", "HasRemindNotify", false);
					// For "80", both checks pass (two characters, and 80 is at most 100), so 80 is
					// saved with mode 1 and shown as 80%.
					int perc = Integer.parseInt(s);
					UserSettings.setFlow(activity, 1, perc);
					statusText.setText(new StringBuilder(String.valueOf(perc)).append("%").toString());
				}
			}
		}
		activity.dismissPopup();
	}
}
