/*
 * Runs a full-device ad scan screen: onCreate binds the views, registers a package-removal
 * receiver and starts AdScanAllInitTask on a background thread. The static methods take the
 * activity explicitly and work on its package-visible fields, sharing the flags pkgScanDone,
 * adScanDone, firstRun and scanCompleted and the two lists scannedApps and adApps. restartScan
 * resets the screen into scanning mode and starts AdScanLoaderTask, but only once both scans are
 * done and firstRun is cleared. showScanResult switches to either a summary table or the list of
 * found ad apps. The receiver marks matching adApps entries when a package is removed.
 */
package com.sydarix.businesslogicproject.app.activity;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.draderex.openability.protocol.OpenCapacityClient;
import com.sydarix.businesslogicproject.R;
import com.sydarix.businesslogicproject.app.adapter.VirusScanAllAdapter;
import com.sydarix.businesslogicproject.bean.ApplicationInfo2;
import com.sydarix.businesslogicproject.browser.myview.TitleBarViewForTwoButton;
import com.sydarix.businesslogicproject.dialog.KvScanner;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

/**
 * 扫描显示类
 * 
 */
public class AdScanAllActivity extends Activity {
	ScrollView noFoundScroll;
	LinearLayout scanningLayout, noFoundLayout, discoverLayout;
	ViewGroup resultContainer;
	ProgressBar progressBar;
	TextView resultText, evaluateText;
	private TextView listNameText;
	ListView scanListView, discoverListView;
	Button startButton;
	ImageView backgroundImage // 背景动画
			, scanIcon // 扫描图标
			, resultIcon; // 查杀结果图标
	private ImageView allIcon;// 全盘扫描图标
	Matrix rotateMatrix = new Matrix();// 旋转图片矩阵对象
	VirusScanAllAdapter scanAdapter, adAdapter; // 扫描结果集适配器
	List<PackageInfo> installedPackages;
	/**
	 * scannedApps backs scanAdapter during scanning; adApps backs adAdapter, which is built only
	 * when showScanResult reports ads.
	 */
	List<ApplicationInfo2> scannedApps, adApps;
	/**
	 * Set to 1000 when restartScan begins a scan, 1001 when ads are found and 1002 when none are
	 * found.
	 */
	int scanState; // 扫描图标状态
	boolean scanCompleted;//是否完成扫描
	int pendingCount;//待扫描数
	KvScanner scanHelper;
	OpenCapacityClient openAbilityClient = null;
	private AppInstallReceiver installReceiver;
	Handler handler = new AdScanAllActivityHandler(this);
	Context context = null;
	boolean firstRun = true;//首次运行
	boolean pkgScanDone = false;//包扫描完成
	boolean adScanDone = false;//广告扫描完成
	/**
	 * The order matters: showScanResult fills the value for index i through switch cases 0 to 3.
	 */
	String[] resultLabels = { "扫描方式:", "扫描用时:", "扫描软件:", "扫描速度" };//扫描结果标签

	int scanProgress=0;//扫描进度
	/**
	 * Read by showScanResult as the start of the elapsed time it reports.
	 */
	long scanStartTime=0; //扫描开始时间

	static void setPkgScanDone(AdScanAllActivity activity, boolean done) {
		activity.pkgScanDone = true;
	}

	static void setAdScanDone(AdScanAllActivity activity, boolean done) {
		activity.adScanDone = true;
	}

	static void setScanCompleted(AdScanAllActivity activity, boolean completed) {
		activity.scanCompleted = true;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.virus_scan_all);
		scanListView = (ListView) findViewById(R.id.virus_scan_all_list);
		discoverListView = (ListView) findViewById(R.id.virus_discover_listview);
		backgroundImage = (ImageView) findViewById(R.id.scan_background);
		scanIcon = (ImageView) findViewById(R.id.scan_icon);
		allIcon = (ImageView) findViewById(R.id.virus_scan_all_icon);
		scanningLayout = (LinearLayout) findViewById(R.id.virus_scaning_layout);
		noFoundLayout = (LinearLayout) findViewById(R.id.virus_no_found_layout);
		noFoundScroll = (ScrollView) findViewById(R.id.virus_no_found_sv);
		discoverLayout = (LinearLayout) findViewById(R.id.virus_discover_layout);
		listNameText = (TextView) findViewById(R.id.list_name);
		listNameText.setText("广告应用列表");
		startButton = (Button) findViewById(R.id.virus_scan_all_start);
		startButton.setOnClickListener(new AdScanAllActionClickListener(
				this));
		progressBar = (ProgressBar) findViewById(R.id.virus_scan_progressbar);
		resultIcon = (ImageView) findViewById(R.id.result_icon);
		resultText = (TextView) findViewById(R.id.result_text);
		evaluateText = (TextView) findViewById(R.id.result_evaluate);
		resultContainer = (ViewGroup) findViewById(R.id.virus_scan_result);
		// The clickable span runs from index 7, the length of the prefix, to two characters before
		// the end, so the last two characters stay outside the link.
		SpannableString safeLinkSpan = new SpannableString(
				"安全扫描引擎由手机安全先锋提供"); // 下面的内容做一个设置，让文字显示一个下划线，增加点击的提示文字效果。
		AdScanAllSafeLinkSpan clickableSpan = new AdScanAllSafeLinkSpan(this);
		safeLinkSpan.setSpan(clickableSpan, "安全扫描引擎由".length(),
				safeLinkSpan.length() - 2,
				Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);// 设置可点击的文字区域
		TextView text = (TextView) findViewById(R.id.click);
		text.setText(safeLinkSpan); // 需要代码中设定这个空间可以响应的点击事件
		// Without LinkMovementMethod the TextView would not pass touches to the ClickableSpan.
		text.setMovementMethod(LinkMovementMethod.getInstance());
		text.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
		TitleBarViewForTwoButton titlebar = (TitleBarViewForTwoButton) findViewById(R.id.relativeTitleBar);
		titlebar.setTitle("广告全盘扫描");
		TextView title = (TextView) findViewById(R.id.scaning_text);
		title.setText("全盘扫描");
		// Package broadcasts carry a package: URI, so the filter must declare that data scheme or
		// no intent would match it.
		installReceiver = new AppInstallReceiver();
		IntentFilter appStateFilter = new IntentFilter(
				Intent.ACTION_PACKAGE_REMOVED);
		appStateFilter.addAction(Intent.ACTION_UNINSTALL_PACKAGE);
		appStateFilter.addDataScheme("package");
		registerReceiver(installReceiver, appStateFilter);
		context = this;
		openAbilityClient = new OpenCapacityClient(
				context);
		scanHelper = new KvScanner(this);
		scanListView.setVisibility(View.VISIBLE);
		scannedApps = new ArrayList<ApplicationInfo2>();
		adApps = new ArrayList<ApplicationInfo2>();
		scanAdapter = new VirusScanAllAdapter(this,
				scannedApps);
		scanListView.setAdapter(scanAdapter);
		//首次运行，且广告软件、包扫描未完成
		if (firstRun && !pkgScanDone && !adScanDone) {
			firstRun = false;
			pkgScanDone = false;
			adScanDone = false;
			new Thread(new AdScanAllInitTask(this)).start();
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// unregisterReceiver throws IllegalArgumentException if the receiver is not registered, so
		// the call is wrapped.
		try {
			unregisterReceiver(installReceiver);
		} catch (Exception e) {
			// if BroadcastReceiver is not bound
			e.printStackTrace();
		}
	}

	// 显示扫描结果，adFound 表示是否发现广告平台
	static void showScanResult(AdScanAllActivity activity, boolean adFound) {
		activity.scanningLayout.setVisibility(View.GONE);
		activity.resultContainer.setVisibility(View.VISIBLE);
		activity.scanListView.setVisibility(View.GONE);
		String evaluate;
		String result;
		if (!adFound) {
			activity.scanState = 1002;
			activity.startButton.setText("重新扫描");
			activity.noFoundLayout.removeAllViews();
			activity.noFoundScroll.setVisibility(View.VISIBLE);
			// Whole seconds since scanStartTime, truncated; this feeds both the time and the speed
			// rows.
			long seconds = (System.currentTimeMillis() - activity.scanStartTime) / 1000L;
			for (int i = 0; i < activity.resultLabels.length; i++) {
				ViewGroup item = (ViewGroup) LayoutInflater.from(activity).inflate(R.layout.scan_result_item, null);
				((TextView) item.findViewById(R.id.text)).setText(activity.resultLabels[i]);
				TextView value = (TextView) item.findViewById(R.id.result);
				switch (i) {
				case 0:
					value.setText("全盘扫描");
					break;
				case 1:
					// For example, 75 seconds is shown as 1分15秒.
					value.setText(seconds / 60L + "分" + seconds % 60L + "秒");
					break;
				case 2:
					value.setText(activity.scannedApps.size() + "个");
					break;
				case 3:
					// A scan shorter than one second gives 0 here; this branch avoids dividing by
					// zero and shows the raw count as the rate.
					if (seconds == 0L) {
						value.setText(activity.scannedApps.size() + "个/秒");
						break;
					}
					// This is integer division, so 120 apps in 75 seconds shows 1个/秒.
					value.setText(activity.scannedApps.size() / seconds + "个/秒");
					break;
				default:
					break;
				}
				activity.noFoundLayout.addView(item);
			}
			activity.discoverLayout.setVisibility(View.GONE);
			activity.backgroundImage.setImageResource(R.drawable.virus_scan_all_background);
			activity.scanIcon.setImageResource(R.drawable.virus_scan_all_ok);
			activity.resultIcon.setBackgroundResource(R.drawable.virus_scan_all_ok_icon);
			activity.resultText.setTextColor(activity.getResources().getColor(R.color.virus_scan_green));
			result = "未发现广告平台";
			evaluate = "您的手机状况良好，请继续保持!";
		} else {
			activity.scanState = 1001;
			activity.backgroundImage.setImageResource(R.drawable.virus_scan_all_risk_background);
			activity.scanIcon.setImageResource(R.drawable.virus_scan_all_risk_background_icon);
			activity.resultIcon.setBackgroundResource(R.drawable.virus_scan_all_risk_icon);
			result = "发现" + activity.adApps.size() + "个广告平台";
			activity.resultText.setTextColor(activity.getResources().getColor(R.color.virus_scan_red));
			activity.noFoundScroll.setVisibility(View.GONE);
			activity.discoverLayout.setVisibility(View.VISIBLE);
			// A new adapter over adApps is created on each call, so the list reflects the current
			// contents of adApps.
			activity.adAdapter = new VirusScanAllAdapter(activity, activity.adApps);
			activity.discoverListView.setAdapter(activity.adAdapter);
			activity.discoverListView.setOnItemClickListener(new AdScanItemClickListener(activity));
			// The button doubles as the uninstall action and shows the number of found ad apps.
			activity.startButton.setText("一键卸载(" + activity.adApps.size() + ")");
			evaluate = "手机存在广告平台，建议您立即卸载!";
		}
		activity.evaluateText.setText(evaluate);
		activity.resultText.setText(result);
	}

	// 两项扫描都结束后重新开始扫描
	static void restartScan(AdScanAllActivity activity) {
		// Both scans must have finished and the first run must be over. Clearing pkgScanDone below
		// makes any repeat call fail this guard until the flag is set again.
		if (activity.pkgScanDone && activity.adScanDone && !activity.firstRun) {
			activity.pkgScanDone = false;
			activity.scanIcon.setImageResource(R.drawable.virus_scan_all_blue);
			// A linear interpolator keeps the rotation at a constant speed instead of easing in
			// and out.
			Animation animation = AnimationUtils.loadAnimation(activity.getApplicationContext(), R.anim.rotate);
			animation.setInterpolator(new LinearInterpolator());
			activity.scanIcon.startAnimation(animation);
			activity.startButton.setText("停止扫描");
			activity.scanCompleted = false;
			activity.scanState = 1000;
			activity.scanningLayout.setVisibility(View.VISIBLE);
			activity.resultContainer.setVisibility(View.GONE);
			activity.scanListView.setVisibility(View.VISIBLE);
			activity.noFoundScroll.setVisibility(View.GONE);
			activity.discoverLayout.setVisibility(View.GONE);
			activity.progressBar.setProgress(0);
			// The adapter wraps scannedApps, so this empties the list the new scan refills.
			activity.scanAdapter.clear();
			new Thread(new AdScanLoaderTask(activity)).start();
		}
	}

	/**
	 * Returns a new bitmap each call: the blue scan icon rotated by degrees around its origin,
	 * filtered for smoothness; rotateMatrix is reused across calls.
	 */
	static Bitmap rotateScanIcon(AdScanAllActivity activity, int degrees) {
		Bitmap bitmap = ((BitmapDrawable) activity.getResources().getDrawable(R.drawable.virus_scan_all_blue))
				.getBitmap();
		activity.rotateMatrix.setRotate(degrees);
		return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), activity.rotateMatrix, true);
	}

	/**
	 * Inner class, so it reads the activity's adApps and adAdapter directly.
	 */
	public class AppInstallReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			if (intent.getAction().equals(Intent.ACTION_PACKAGE_ADDED)) {
				Toast.makeText(context,
						"安装成功" + intent.getData().getSchemeSpecificPart(),
						Toast.LENGTH_LONG).show();
			}
			if (intent.getAction().equals(Intent.ACTION_PACKAGE_REMOVED)) {
				String pkgName = intent.getData().getSchemeSpecificPart();
				Toast.makeText(context,
						"卸载成功" + pkgName,
						Toast.LENGTH_LONG).show();
				// Each adApps entry whose package matches the removed one is flagged selected;
				// notifyDataSetChanged then redraws the list, if the list has been built.
				for (int i = 0; i < adApps.size(); i++) {
					ApplicationInfo2 info = adApps.get(i);
					if (pkgName.equals(info.getPackageName())) {
						info.setSelected(true);
					}
				}
				if (adAdapter != null) {
					adAdapter.notifyDataSetChanged();
				}
			}
			if (intent.getAction().equals(Intent.ACTION_PACKAGE_REPLACED)) {
				Toast.makeText(
						context,
						"替换成功" + intent.getData().getSchemeSpecificPart(),
						Toast.LENGTH_LONG).show();
			}
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		// Umeng analytics page tracking; onPageStart here pairs with onPageEnd in onPause.
		MobclickAgent.onPageStart("AdScanAllActivity");
		MobclickAgent.onResume(AdScanAllActivity.this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("AdScanAllActivity");
		MobclickAgent.onPause(AdScanAllActivity.this);
	}
}
