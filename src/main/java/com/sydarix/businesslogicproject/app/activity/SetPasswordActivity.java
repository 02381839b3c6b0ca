/*
 * Screen for drawing a gesture pattern. PasswordInputListener receives each completed pattern, and
 * one PasswordSaveClickListener handles both the save and reset buttons. firstSetup tells the
 * listeners whether a pattern was already stored.
 */
package com.sydarix.businesslogicproject.app.activity;

import android.app.Activity;
import android.os.Bundle;
import android.widget.Button;
import android.widget.Toast;

import com.sydarix.businesslogicproject.R;
import com.sydarix.businesslogicproject.app.view.LocusPassWordView;
import com.umeng.analytics.MobclickAgent;

public class SetPasswordActivity extends Activity {
	String password;
	LocusPassWordView passwordView;

	private Toast toast;
	/**
	 * Stays true only when passwordView reports an already saved pattern.
	 */
	boolean firstSetup = true;

	/**
	 * A single Toast is reused, so a new message replaces the shown text instead of queuing behind
	 * it.
	 */
	final void showToast(CharSequence message) {
		if (toast == null) {
			toast = Toast.makeText(this, message, Toast.LENGTH_SHORT);
		} else {
			toast.setText(message);
		}
		toast.show();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.setpassword_activity);

		passwordView = (LocusPassWordView) findViewById(R.id.mLocusPassWordView);
		passwordView.setOnCompleteListener(new PasswordInputListener(this));

		PasswordSaveClickListener saveAction = new PasswordSaveClickListener(this);

		// The save and reset buttons share one listener instance, which has to tell them apart by
		// the clicked view.
		Button resetLoginPW = (Button) findViewById(R.id.tvSave);
		resetLoginPW.setOnClickListener(saveAction);

		Button resetGesturePW = (Button) findViewById(R.id.tvReset);
		resetGesturePW.setOnClickListener(saveAction);
		
		// 检测是否设置过手势密码。
		if (passwordView.isPasswordEmpty()) {
			// Without a saved pattern there is nothing to verify: the first pattern drawn is taken
			// as the new one.
			firstSetup = false;
			showToast("请输入密码");
		}
	}

	@Override
	protected void onStart() {
		super.onStart();
	}

	@Override
	protected void onStop() {
		super.onStop();
	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("SetPasswordActivity");
		MobclickAgent.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("SetPasswordActivity");
		MobclickAgent.onPause(this);
	}
}
