/*
 * Shows a reminder dialog whose message comes from the "content" extra. Whether the enter button
 * is shown and given a listener depends on the stored "get_button_contrl" preference being 1. The
 * cancel and close listeners are always attached.
 */
package com.sydarix.businesslogicproject.app.activity;

import android.app.Activity;
import android.os.Bundle;

import com.sydarix.businesslogicproject.dialog.CommonDialog;
import com.sydarix.common.PreferenceUtils;
import com.umeng.analytics.MobclickAgent;

public class RemainDialogActivity extends Activity {
	private String content;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		content = getIntent().getStringExtra("content");
		int buttonContrl = PreferenceUtils.getInt(this,
				"property_name", "get_button_contrl", 0);

		System.out.println("###################buttonContrl:" + buttonContrl);
		// Any other value, including the default 0 when nothing is stored, hides the enter button.
		if (buttonContrl == 1) {
			showDialog(true);
		} else {
			showDialog(false);
		}
	}

	private void showDialog(boolean flag) {
		CommonDialog dialog = new CommonDialog(this);
		dialog.show(content, "上网管家提醒", "话费买流量",
				"买打折流量");

		if (flag) {
			dialog.setEnterVisible(flag);
			dialog.setEnterListener(new RemainDialogOpenClickListener(this, dialog));
		} else {
			dialog.setEnterVisible(flag);
		}

		dialog.setCancelListener(new RemainDialogOrderClickListener(this, dialog));
		dialog.setCloseListener(new RemainDialogCloseClickListener(this, dialog));
	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("RemainDialogActivity");
		MobclickAgent.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("RemainDialogActivity");
		MobclickAgent.onPause(this);
	}
}
