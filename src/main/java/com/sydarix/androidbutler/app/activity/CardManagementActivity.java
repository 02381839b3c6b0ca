/*
 * Shows the card management layout and ends with result code 1000 when the user presses back;
 * onResume and onPause bracket the page for Umeng analytics.
 */
package com.sydarix.androidbutler.app.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.sydarix.androidbutler.R;

public class CardManagementActivity extends FragmentActivity{
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.card_management);
	}
	
	@Override
	public void onBackPressed() {
		 // The result is set before finish() so the caller gets 1000 instead of the canceled
		 // result an activity reports by default.
		 setResult(1000);
		finish();
	}
	@Override
	protected void onResume() {
		super.onResume();
		com.umeng.analytics.MobclickAgent.onPageStart("CardManagementActivity");
		com.umeng.analytics.MobclickAgent.onResume(this);
	}
	@Override
	protected void onPause() {
		super.onPause();
		com.umeng.analytics.MobclickAgent.onPageEnd("CardManagementActivity");
		com.umeng.analytics.MobclickAgent.onPause(this);
	}
}
