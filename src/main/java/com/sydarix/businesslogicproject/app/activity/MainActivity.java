/*
 * Gates entry to the main screen on the static appReady flag. While appReady is false, it forwards
 * to the welcome screen, carrying any "apk_url" extra, and finishes. Once appReady is true, it
 * starts HzydService and hosts the dial-traffic activity's window inside a MyViewPager through a
 * LocalActivityManager. Each onStart opens a browser for a "url" extra and an update dialog for an
 * "apk_url" extra. It also shows a forced-update dialog when the update info says so. onStop then
 * replaces the intent so these extras are acted on once.
 */
package com.sydarix.businesslogicproject.app.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.LocalActivityManager;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.sydarix.businesslogicproject.R;
import com.sydarix.businesslogicproject.app.adapter.WebViewPagerAdapter;
import com.sydarix.businesslogicproject.app.service.HzydService;
import com.sydarix.businesslogicproject.app.view.MyViewPager;
import com.sydarix.businesslogicproject.bean.ConfigKey;
import com.sydarix.businesslogicproject.bean.UpdateApplicationInfo;
import com.sydarix.businesslogicproject.dialog.BrowserIntent;
import com.sydarix.businesslogicproject.dialog.UpdateManager;
import com.sydarix.businesslogicproject.service.AppTextProvider;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

/**
 * MainActivity主界面,包含拨打流量页面,跳转到欢迎界面
 * 
 */
@SuppressLint("NewApi")
public class MainActivity extends Activity {

	// 拨打流量控件
	private MyViewPager viewPager;
	private LocalActivityManager localActivityManager;
	/**
	 * Static, so it is shared by every instance in the process; while it is false, onCreate only
	 * redirects and never builds the pager.
	 */
	public static boolean appReady = false;
	private Handler handler;

	@SuppressWarnings("deprecation")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (!appReady) {
			// Implicit intent resolved by the action string "WelcomeActivity" rather than by
			// class.
			Intent intent = new Intent();
			intent.setAction("WelcomeActivity");
			// The apk_url extra is copied onto the welcome intent so a pending update link
			// survives the redirect.
			String url = getIntent().getStringExtra("apk_url");
			if (!TextUtils.isEmpty(url)) {
				intent.putExtra("apk_url", url);
			}
			startActivity(intent);
			this.finish();
		} else {
			setContentView(R.layout.main_activity);
			startService(new Intent(this, HzydService.class));
			handler = new Handler();
			// dispatchResume moves the manager to the resumed state, so the activity started below
			// is brought up to resumed along with it.
			localActivityManager = new LocalActivityManager(this, true);
			localActivityManager.dispatchResume();

			viewPager = (MyViewPager) findViewById(R.id.viewPager);
			ArrayList<View> list = new ArrayList<View>();
			// The action is built from the package name, e.g. "<package>.DialTrafficActivity", and
			// resolved through the manifest.
			Intent trafficIntent = new Intent(getPackageName()
					+ ".DialTrafficActivity");
			// Only the decor view of the embedded activity is put into the pager, under the id
			// "traffic_activity"; the activity itself stays owned by localActivityManager.
			list.add(localActivityManager.startActivity("traffic_activity",
					trafficIntent).getDecorView());
			viewPager.setAdapter(new WebViewPagerAdapter(list));
			viewPager.setOnPageChangeListener(new MainPageChangeListener(this));

		}
	}

	// 切换页面时结束上一页面统计并开始新页面统计
	static void trackPageChange(MainActivity activity, int position) {
		// Position 0 is the dial-traffic page and position 1 the navigation page; any other
		// position changes no tracking.
		if (position == 0) {
			MobclickAgent.onPageEnd("NavigationActivity");
			MobclickAgent.onPageStart("DialTrafficActivity");
		} else if (position == 1) {
			MobclickAgent.onPageEnd("DialTrafficActivity");
			MobclickAgent.onPageStart("NavigationActivity");
		}
	}

	@Override
	public void onStart() {
		super.onStart();
		viewPager.reset();
		MobclickAgent.onPageStart("DialTrafficActivity");
		// Both extras are read from getIntent(), which onStop resets, so they trigger only on the
		// first start after delivery.
		String url = getIntent().getStringExtra("url");
		handleApkUrl(getIntent());
		try {
			if (!TextUtils.isEmpty(url)) {
				startActivity(BrowserIntent.createBrowserIntent(url));
			}
		} catch (Exception e) {

		} catch (Error e) {
			e.printStackTrace();
		}
		final UpdateManager update = UpdateManager.getInstance(this);
		if (update != null && update.getVersionInfo() != null) {
			// Only the exact string "1" forces the dialog; null or any other value shows nothing.
			if ("1".equals(update.getVersionInfo().getForcedUpdate())) {
				AlertDialog.Builder builder = new AlertDialog.Builder(this);
				View forceUpdateView = LayoutInflater.from(MainActivity.this).inflate(
						R.layout.force_update_dialog, null);
				builder.setIcon(AppTextProvider.getInstance(
						this.getApplicationContext()).getTextLength(
						ConfigKey.APP_ICON_NO));
				final AlertDialog forceUpdateDialog = builder.create();

				TextView mText = (TextView) forceUpdateView
						.findViewById(R.id.message);
				mText.setText("检测到您的版本过低，可能导致部分功能无法使用，强烈建议升级至最新版!");
				Button forceUpdateCancel = (Button) forceUpdateView
						.findViewById(R.id.cancel);
				Button forceUpdateEnter = (Button) forceUpdateView
						.findViewById(R.id.enter);
				forceUpdateEnter
						.setOnClickListener(new MainActivityUpdateClick(this,
								forceUpdateDialog));
				forceUpdateCancel
						.setOnClickListener(new MainActivityExitClick(this,
								forceUpdateDialog));

				forceUpdateDialog.setView(forceUpdateView, 0, 0, 0, 0); // 去掉对话框上面的黑色边
				forceUpdateDialog.show();
				int densityDpi = getResources().getDisplayMetrics().densityDpi;
				// The height is 230 dp in pixels, e.g. densityDpi 320 gives 320*230/160 = 460 px;
				// multiplying before dividing keeps integer precision.
				forceUpdateDialog.getWindow().setLayout(
						WindowManager.LayoutParams.FILL_PARENT,
						densityDpi * 230 / 160);

				forceUpdateDialog
						.setOnCancelListener(new MainActivityCancelListener(
								this));
			}
		}

	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("MainActivity");
		MobclickAgent.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("MainActivity");
		MobclickAgent.onPause(this);
	}

	/**
	 * Builds an UpdateApplicationInfo holding only the URL and hands it to UpdateManager, which
	 * shows the update dialog.
	 */
	private void handleApkUrl(Intent intent) {
		String url = intent.getStringExtra("apk_url");
		if (!TextUtils.isEmpty(url)) {
			UpdateApplicationInfo info = new UpdateApplicationInfo();
			info.setUrl(url);
			UpdateManager.getInstance(this, info).showUpdateDialog();
		}
	}

	@Override
	public void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// Extras are taken from the new intent directly; setIntent is not called, so getIntent()
		// in onStart still returns the earlier intent.
		String url = intent.getStringExtra("url");
		handleApkUrl(intent);
		if (!TextUtils.isEmpty(url)) {
			startActivity(BrowserIntent.createBrowserIntent(url));
		}
	}

	@Override
	public void onStop() {
		super.onStop();
		viewPager.reset();
		MobclickAgent.onPageEnd("DialTrafficActivity");
		// An empty intent replaces the current one so the url and apk_url extras are not handled
		// again on the next onStart.
		setIntent(new Intent());
	}
}
