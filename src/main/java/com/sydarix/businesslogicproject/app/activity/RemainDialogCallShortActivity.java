/*
 * Shows a shorter reminder dialog with the "content" extra and the text "立即充话费". The enter button
 * and its listener appear only when the "get_button_contrl" preference is 1. Only a close listener
 * is attached otherwise, and the page events reuse RemainDialogActivity's page name.
 */
package com.sydarix.businesslogicproject.app.activity;

import android.app.Activity;
import android.os.Bundle;

import com.sydarix.businesslogicproject.dialog.CommonDialog;
import com.sydarix.common.PreferenceUtils;
import com.umeng.analytics.MobclickAgent;

public class RemainDialogCallShortActivity extends Activity {
	private String content;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		content = getIntent().getStringExtra("content");
		int buttonContrl = PreferenceUtils.getInt(this, "property_name", "get_button_contrl", 0);

		System.out.println("##################000#buttonContrl:" + buttonContrl);
		if (buttonContrl == 1) {
			showDialog(true);
		} else {
			showDialog(false);
		}
	}

	private void showDialog(boolean flag) {
		CommonDialog dialog = new CommonDialog(this);
		// The third text argument is empty, and no cancel listener is set, unlike
		// RemainDialogActivity.
		dialog.show(content, "上网管家提醒", "", "立即充话费");
		if (flag) {
			dialog.setEnterVisible(flag);
			dialog.setEnterListener(new RemainDialogShortOpenListener(this, dialog));
		} else {
			dialog.setEnterVisible(flag);
		}

		dialog.setCloseListener(new RemainDialogShortCloseListener(this, dialog));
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
