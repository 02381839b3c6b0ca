/*
 * Login screen where the user enters a phone number and either a random SMS code or a service
 * password. onCreate pre-fills the stored phone number and starts with random-code mode selected.
 * It passes this activity to package listeners for the mode tabs, the phone field and both
 * buttons. The SMS observer and the countdown are inner classes so they can reach the password
 * field and the code button. Leaving the screen starts the alarm service unless back or home was
 * pressed.
 */
package com.sydarix.androidbutler.app.activity;

import android.app.Activity;
import android.content.Intent;
import android.database.ContentObserver;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.view.KeyEvent;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.sydarix.androidbutler.R;
import com.sydarix.businesslogicproject.app.service.AlarmService;
import com.sydarix.businesslogicproject.bean.ConfigKey;
import com.sydarix.businesslogicproject.dialog.PhoneNumberStore;
import com.sydarix.businesslogicproject.service.AppTextProvider;
import com.sydarix.common.PreferenceUtils;
import com.umeng.analytics.MobclickAgent;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class LoginActivity extends Activity {

	Button loginButton;
	EditText phoneInput;
	EditText passwordInput;
	Button codeButton;
	TextView randomCodeView;
	TextView passwordView;

	/**
	 * 自动读取短信监听器
	 */
	LoginActivity.SmsCodeObserver smsObserver;

	int retryCount = 0;

	Handler handler = new LoginHandler(LoginActivity.this);
	
	/**
	 * 是否在onPause时启动AlarmService，按下返回键或Home键后不启动
	 */
	private boolean startAlarmOnPause = true;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.login);

		loginButton = (Button) this.findViewById(R.id.btnLogin);
		phoneInput = (EditText) this.findViewById(R.id.editLoginTelNum);
		passwordInput = (EditText) this.findViewById(R.id.editLoginPassword);
		codeButton = (Button) this.findViewById(R.id.btnCheck);
		randomCodeView = (TextView) this.findViewById(R.id.random);
		randomCodeView.setOnClickListener(new RandomPasswordModeListener(
				LoginActivity.this));
		randomCodeView.setSelected(true);
		passwordView = (TextView) this.findViewById(R.id.password);
		passwordView.setOnClickListener(new ServicePasswordModeListener(
				LoginActivity.this));

		phoneInput.setText(PhoneNumberStore.getInstance(LoginActivity.this)
				.getPhoneNum());

		phoneInput.setHint(AppTextProvider.getInstance(
				getApplicationContext()).getText(
				ConfigKey.LOGIN_PHONE_TEXT));

		phoneInput.setOnFocusChangeListener(new PhoneFocusChangeListener(
				LoginActivity.this));

		loginButton.setOnClickListener(new LoginClickListener(
				LoginActivity.this));
		codeButton.setOnClickListener(new LoginSendCodeListener(
				LoginActivity.this));
	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("LoginActivity");
		MobclickAgent.onResume(this);
	}
	

	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		if ((keyCode==KeyEvent.KEYCODE_BACK||keyCode==KeyEvent.KEYCODE_HOME)) {
				// Only the first key-down of a press counts; auto-repeat events leave the flag
				// untouched.
				if(event.getRepeatCount()==0){
					startAlarmOnPause = false;
				}
		}
		return super.onKeyDown(keyCode, event);
	}
	
	@Override
	protected void onPause() {
		MobclickAgent.onPageEnd("LoginActivity");
		MobclickAgent.onPause(this);
		// The flag is never set back to true, so after one back or home press every later pause of
		// this instance also skips the service.
		if (startAlarmOnPause) {
			startService(new Intent(LoginActivity.this, AlarmService.class));
		} 
		super.onPause();
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (null != smsObserver) {
			// The observer is unregistered only if one was created, so a screen that never
			// listened for SMS closes without this call.
			this.getContentResolver().unregisterContentObserver(smsObserver);
		}
		// With switch_user false, the welcome screen's onCreate no longer takes its switch-user
		// branch to login on the next start.
		PreferenceUtils.putBoolean(getApplicationContext(), "user_setting",
				"switch_user", false);
	}

	/**
	 * 验证正常的手机号码
	 */
	public static boolean isValidPhone(String phoneNumber) {
		// Accepts exactly 11 digits starting with 1. For example, "13800000000" matches, while a
		// 10-digit number or one with a "+86" prefix does not; a null number throws.
		Pattern pattern = Pattern.compile("^(1)\\d{10}$");
		Matcher matcher = pattern.matcher(phoneNumber);
		return matcher.matches();
	}

	/**
	 * 启动目标页面并结束当前页面
	 */
	static void startAndFinish(LoginActivity activity, Intent intent) {
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
		activity.startActivity(intent);
		activity.finish();
	}

	/**
	 * 获取短信验证码Provider Observer
	 * 
	 */
	final class SmsCodeObserver extends ContentObserver {
		public SmsCodeObserver(Handler handler) {
			super(handler);
		}

		// 当短信变化时
		@Override
		public final void onChange(boolean selfChange) {
			super.onChange(selfChange);
			// On every change to the observed content, the shared account service is asked to put
			// the code into the password field.
			AccountService.getInstance(LoginActivity.this).fillSmsCode(LoginActivity.this,
					LoginActivity.this.passwordInput);
		}
	}

	/**
	 * 倒计时重发短信验证码
	 * 
	 */
	final class CodeCountDownTimer extends CountDownTimer {
		public CodeCountDownTimer(long millisInFuture, long countDownInterval) {
			// Duration and tick are fixed here at 30000 ms and 1000 ms, whatever arguments are
			// passed.
			super(30000L, 1000L);
		}

		@Override
		public final void onFinish() {
			codeButton.setText("重新获取");
			codeButton.setEnabled(true);
		}

		@Override
		public final void onTick(long millisUntilFinished) {
			codeButton.setEnabled(false);
			// Integer division floors the seconds; for example, 29400 ms left shows 29.
			codeButton.setText("获取随机密码(" + millisUntilFinished / 1000 + ")秒");
		}
	}

}
