/*
 * Decides where the app goes at launch. If the stored guide version differs from the current
 * version name, the guide pages open. Otherwise, a set isUpdateAvailable flag goes straight to the
 * dial screen, a set switch-user flag goes to login, and only in the remaining case is the welcome
 * layout shown. onStart either checks the SIM cards when a network is up, or shows the network
 * choice and listens for connectivity changes. Login runs on a background thread with a 30-second
 * redirect posted on the handler, and enterApp only finishes once the activity has stopped.
 */
package com.sydarix.androidbutler.app.activity;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sydarix.androidbutler.R;
import com.sydarix.businesslogicproject.app.service.HzydService;
import com.sydarix.common.CommonUtils;
import com.sydarix.common.PreferenceUtils;
import com.umeng.analytics.MobclickAgent;

/**
 * 欢迎页面
 * 
 */
public class WelcomeActivity extends Activity {

	/**
	 * 网络变化接收器
	 */
	private BroadcastReceiver networkReceiver;

	/**
	 * 网络连接管理
	 */
	ConnectivityManager connectivityManager;

	int lastNetType = -1;

	/**
	 * 登陆时显示动画的View
	 */
	View rangeView;

	/**
	 * 切换网络显示控件
	 */
	private LinearLayout netLayout;
	ImageView wifiIcon, gprsIcon;
	ImageView simOneIcon, simTwoIcon;

	/**
	 * 提示信息
	 */
	TextView toastView;


	private boolean receiverRegistered = false;

	/**
	 * 是否需要登陆
	 */
	boolean needLogin = true;

	boolean autoStart = true;

	/**
	 * 延迟时间
	 */
	long delayMillis = 3000;

	/**
	 * 用于延迟执行任务
	 */
	Handler handler = new Handler();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		String configVersion = PreferenceUtils.getString(getApplicationContext(),
				"user_setting", "is_show_guide_pages", "");

		// The current version name is compared with the value stored under is_show_guide_pages,
		// and any mismatch shows the guide.
		if (!CommonUtils.getVersionName(getApplicationContext()).equals(
				configVersion)) {
			// 第一次安装或者升级需要显示引导页面
			Intent intent = new Intent(getApplicationContext(),
					GuidePageActivity.class);
			launchAndFinish(intent);
		} else {
			if (HzydService.isUpdateAvailable) {
				needLogin = false;
				enterApp();
			} else if (PreferenceUtils.getBoolean(getApplicationContext(),
					"user_setting", "switch_user", false)) {
				needLogin = true;
				enterApp();
			} else {
				setContentView(R.layout.welcome);

				connectivityManager = (ConnectivityManager) getApplication()
						.getSystemService(Context.CONNECTIVITY_SERVICE);

				netLayout = (LinearLayout) findViewById(R.id.netLin);
				wifiIcon = (ImageView) findViewById(R.id.wifi);
				gprsIcon = (ImageView) findViewById(R.id.gprs);

				// The same two icons serve both as the WiFi/mobile choice and as the SIM 1/SIM 2
				// choice; checkSimCards swaps their images when they are used for SIMs.
				simOneIcon = wifiIcon;
				simTwoIcon = gprsIcon;

				toastView = (TextView) findViewById(R.id.toast);
				rangeView = findViewById(R.id.range);
				// 开启硬件加速
				if (getSdkVersion() >= 14) {
					getWindow().setFlags(
							WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED,
							WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
				}
				MobclickAgent.onEvent(getApplicationContext(), "WelcomeActivity");
			}
		}
	}

	@Override
	public void onStart() {
		super.onStart();
		stopped = false;
		// onStart relies on onCreate having reached the welcome-layout branch; the other branches
		// call finish in onCreate, so Android does not call onStart for them.
		NetworkInfo info = connectivityManager.getActiveNetworkInfo();

		// 保存的IMSI
		String storedImsi = PreferenceUtils.getString(this,
				"property_name", "imsi_store_key", "");

		// 当前IMSI
		String imsi = ((TelephonyManager) getSystemService(TELEPHONY_SERVICE))
				.getSubscriberId();

		Context context = getApplicationContext();
		// 网络可用
		if (info != null && info.isAvailable()) {
			// 判断双卡
			checkSimCards(context);

		} else {
			// Without a network the icons act as WiFi and mobile switches, and receiverRegistered
			// records the registration so onStop unregisters it only once.
			netLayout.setVisibility(View.VISIBLE);

			gprsIcon.setOnClickListener(new MobileNetworkClickListener(
					WelcomeActivity.this));

			wifiIcon.setOnClickListener(new WifiNetworkClickListener(
					WelcomeActivity.this));

			// 注册网络监听器
			IntentFilter filter = new IntentFilter();
			filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
			networkReceiver = new NetworkStateReceiver(this);
			this.registerReceiver(networkReceiver, filter);
			receiverRegistered = true;
		}
		stopped = false;
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("WelcomeActivity");
		MobclickAgent.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("WelcomeActivity");
		MobclickAgent.onPause(this);
	}

	/**
	 * 获取系统SDK版本
	 */
	private static int getSdkVersion() {
		int sdk = 0;
		try {
			// Build.VERSION.SDK holds the API level as a string; for example, "14" parses to 14.
			sdk = Integer.valueOf(Build.VERSION.SDK);
		} catch (NumberFormatException e) {
			e.printStackTrace();
		}
		return sdk;
	}

	/**
	 * 显示登陆过程中动画
	 */
	final void showLoggingIn() {
		// 开始显示动画
		Animation animation = AnimationUtils.loadAnimation(this,
				R.anim.range_loading);

		// 30秒后处理
		handler.postDelayed(new WelcomeRedirectTask(this), 30000);
		// 登陆
		new Thread(new WelcomeLoginTask(this)).start();

		toastView.setText("正在登陆中，请稍候...");
		animation.setAnimationListener(new WelcomeAnimationListener(this));
		rangeView.startAnimation(animation);
	}

	/**
	 * 供同包类调用检查双卡
	 */
	static void startSimCheck(WelcomeActivity activity, Context context) {
		activity.checkSimCards(context);
	}

	/**
	 * 检查双卡
	 * 
	 * @param context
	 *            上下文
	 */
	private void checkSimCards(Context context) {
		String storedImsi;
		storedImsi = PreferenceUtils.getString(context,
				"property_name", "imsi_store_key", "");
		// The SIM choice is offered only when a card is present and no IMSI was saved earlier;
		// otherwise login starts at once with the loading animation.
		if (CommonUtils.hasSimCard(context) && TextUtils.isEmpty(storedImsi)) {
			String imsi_1 = PreferenceUtils.getString(context,
					"property_name", "imsi_1", "");
			String imsi_2 = PreferenceUtils.getString(context,
					"property_name", "imsi_2", "");
			// If neither slot IMSI is known, there is nothing to choose: the login screen opens.
			if (TextUtils.isEmpty(imsi_1) && TextUtils.isEmpty(imsi_2)) {
				needLogin = true;
				enterApp();
				return;
			}

			netLayout.setVisibility(View.VISIBLE);
			simOneIcon.setImageResource(R.drawable.select_sim_one);
			simTwoIcon.setImageResource(R.drawable.select_sim_two);
			toastView.setText("请选择您要登陆的卡号");

			simOneIcon
					.setOnClickListener(new SimOneClickListener(this, context));

			simTwoIcon
					.setOnClickListener(new SimTwoClickListener(this, context));
		} else {
			showLoggingIn();
		}
	}

	/**
	 * 延迟执行任务
	 */
	static void scheduleDelayedTask(WelcomeActivity activity, long delay) {
		// HideWelcomeSplashTask runs on the thread that created the handler, which is the main
		// thread, since the handler is built at field initialisation.
		activity.handler.postDelayed(new HideWelcomeSplashTask(activity), delay);
	}

	boolean stopped;

	@Override
	public void onStop() {
		super.onStop();
		// Tells enterApp to finish without opening another screen.
		stopped = true;
		try {
			if (receiverRegistered) {
				// Any exception thrown while unregistering is swallowed.
				unregisterReceiver(networkReceiver);
				receiverRegistered = false;
			}
		} catch (Exception e) {
		}
	}

	/**
	 * 跳转
	 */
	public final void enterApp() {
		if (stopped) {
			finish();
		} else {
			Intent intent;
			// Going to login also clears the stored IMSI, so the next launch offers the SIM choice
			// again when a card is present.
			if (needLogin) {
				// 清空保存的IMSI
				PreferenceUtils
						.putString(WelcomeActivity.this,
								"property_name", "imsi_store_key", "");
				intent = new Intent(this, LoginActivity.class);
			} else {
				// Setting isUpdateAvailable makes later launches in this process skip straight to
				// the dial screen.
				HzydService.isUpdateAvailable = true;
				intent = new Intent(getPackageName() + ".DialTrafficActivity");
			}
			// An apk_url extra from the launching intent is passed on unchanged to the next
			// screen.
			String apkUrl = getIntent().getStringExtra("apk_url");
			if (!TextUtils.isEmpty(apkUrl)) {
				intent.putExtra("apk_url", apkUrl);
			}

			launchAndFinish(intent);
		}
	}

	/**
	 * 供同包类调用启动页面并结束当前页面
	 */
	static void openAndFinish(WelcomeActivity activity, Intent intent) {
		activity.launchAndFinish(intent);
	}

	private void launchAndFinish(Intent intent) {
		this.startActivity(intent);
		try {
			this.finish();
		} catch (Exception e) {
			this.finish();
		} catch (Error e) {
			this.finish();
		}
	}
	
	//wifi标识
    protected final String wifiType = "WIFI";
    //移动网络标识
    protected final String mobileType = "mobile";

}
