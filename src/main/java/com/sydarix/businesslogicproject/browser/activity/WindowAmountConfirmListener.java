/*
 * Confirms the window-limit input. Blank input gets a prompt to enter a number, and input over
 * nine characters gets a too-large warning with the text selected. Anything else is parsed, stored
 * as windowAmountReminder and shown in the row. The stored window_amount value is then reset to
 * "0" and the popup closes.
 */
package com.sydarix.businesslogicproject.browser.activity;

import android.text.Selection;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.sydarix.businesslogicproject.R;
import com.sydarix.common.PreferenceUtils;

final class WindowAmountConfirmListener implements View.OnClickListener {
	final NetSettingActivity activity;
	private final View popupView;

	WindowAmountConfirmListener(NetSettingActivity activity, View radioButton) {
		this.activity = activity;
		this.popupView = radioButton;
	}

	@Override
	public final void onClick(View paramView) {
		TextView descriptionView = (TextView) popupView
				.findViewById(R.id.row_option);
		String inputAmount = this.activity.amountInput.getText().toString();
		if ("".equals(inputAmount.trim())) {
			Toast.makeText(this.activity, "请输入数字!", Toast.LENGTH_SHORT).show();
		} else if (inputAmount.length() > 9) {
			Toast.makeText(this.activity, "您输入数字太大,请重新输入!", Toast.LENGTH_SHORT).show();
			// Selecting all lets the next keystroke replace the entry, and a tap on the field
			// clears it through ClearInputListener.
			Selection.selectAll(this.activity.amountInput.getText());
			this.activity.amountInput.setOnClickListener(new ClearInputListener(
					this));
		} else {
			descriptionView.setText(inputAmount);
			PreferenceUtils.putInt(activity.getApplicationContext(), "user_setting",
					"windowAmountReminder", Integer.valueOf(inputAmount).intValue());
			//重置SharedPreferences中的window_amount
			PreferenceUtils.putString(activity.getApplicationContext(), "window_amount",
					"window_amount", "0");
			this.activity.popupWindow.dismiss();
			this.activity.popupWindow = null;
		}
	}

}
