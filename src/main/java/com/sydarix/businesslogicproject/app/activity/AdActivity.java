/*
 * Scans one app, passed in as a PackageInfo extra, for ad platforms and lets the user uninstall it
 * if one is found. onCreate builds the screen and starts AdLoadRunnable on a background thread.
 * startAdScan runs AdActivityInstallRunnable only once scanDone and analysisDone are both true,
 * and showScanResult then switches the layout to a red or a green result. When uninstallPending is
 * set, onStart checks whether the package is gone and, if so, shows the success state.
 */
package com.sydarix.businesslogicproject.app.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.draderex.openability.protocol.OpenCapacityClient;
import com.sydarix.businesslogicproject.R;
import com.sydarix.businesslogicproject.browser.myview.TitleBarViewForTwoButton;
import com.sydarix.businesslogicproject.dialog.KvScanner;
import com.sydarix.common.CommonUtils;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

public class AdActivity extends Activity {
	Context context;

	ViewGroup scanAllLayout;
	private Button scanAllButton;
	ImageView scanBackground;
	ImageView scanIcon;
	LinearLayout resultLayout;
	ImageView resultIcon;
	TextView resultText;
	TextView scanningText;
	ViewGroup handleLayout;
	ImageView leftBar;
	ImageView rightBar;
	ViewGroup appLayout;
	ImageView appIcon;
	TextView appName;
	private Button uninstallButton;

	/**
	 * These three flags gate the scan: onCreate starts the load only on a fresh run, and
	 * startAdScan needs both done flags true and firstRun false.
	 */
	boolean firstRun = true;
	boolean scanDone = false;
	boolean analysisDone = false;
	PackageInfo packageInfo;
	OpenCapacityClient adScanner = null;
	KvScanner scanHelper;
	boolean uninstallPending;
	/**
	 * Handler bound to this activity through AdActivityHandler.
	 */
	Handler handler = new AdActivityHandler(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.traffic_virus_scan);
		context = this;

		Intent intent = getIntent();
		// The caller must supply a PackageInfo under "packageInfo"; its applicationInfo is read a
		// few lines below for the label, with no null check.
		packageInfo = (PackageInfo) intent.getParcelableExtra("packageInfo");

		scanAllLayout = (ViewGroup) findViewById(R.id.virus_scan_all_layout);
		scanBackground = (ImageView) findViewById(R.id.virus_scan_background);
		scanIcon = (ImageView) findViewById(R.id.virus_scan_icon);
		resultLayout = (LinearLayout) findViewById(R.id.virus_scan_result);
		resultIcon = (ImageView) resultLayout.findViewById(R.id.result_icon);
		resultText = (TextView) resultLayout.findViewById(R.id.result_text);
		scanAllButton = (Button) findViewById(R.id.virus_scan_all);
		scanningText = (TextView) findViewById(R.id.virus_scaning);
		String text = packageInfo.applicationInfo.loadLabel(context.getPackageManager()).toString();
		scanningText.setText("正在扫描应用程序" + text + "...");

		handleLayout = (ViewGroup) findViewById(R.id.virus_handle);
		leftBar = (ImageView) findViewById(R.id.app_left);
		rightBar = (ImageView) findViewById(R.id.app_right);
		appLayout = (ViewGroup) findViewById(R.id.app_layout);
		appIcon = (ImageView) findViewById(R.id.app_icon);
		appName = (TextView) findViewById(R.id.app_name);
		uninstallButton = (Button) findViewById(R.id.app_uninstall);
		uninstallButton.setOnClickListener(new AdClickListener(this));
		TitleBarViewForTwoButton titleBar = (TitleBarViewForTwoButton) findViewById(R.id.relativeTitleBar);
		titleBar.setTitle("广告扫描");
		PrivacyLinkSpan pls = new PrivacyLinkSpan(this);
		SpannableString ss = new SpannableString("安全扫描引擎由手机安全先锋提供");
		// The text is 15 characters long, so the span runs from 7 to 13 and covers just the
		// provider name between "由" and the closing "提供".
		ss.setSpan(pls, 7, ss.length() - 2,
				Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		TextView textView = (TextView) findViewById(R.id.click);
		textView.setText(ss);
		// Without LinkMovementMethod the TextView would not pass taps to the clickable span.
		textView.setMovementMethod(LinkMovementMethod.getInstance());
		// setFlags replaces all of the paint's flags with underline alone, so the whole line is
		// drawn underlined.
		textView.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG); 
		

		adScanner = new OpenCapacityClient(this);
		scanHelper = new KvScanner(this);
		// On a new instance this is always true; it clears firstRun so that startAdScan's
		// !firstRun check can pass later.
		if (firstRun && !scanDone && !analysisDone) {
			firstRun = false;
			scanDone = false;
			analysisDone = false;
			// Loading runs off the UI thread.
			new Thread(new AdLoadRunnable(this)).start();
		}
		scanIcon.setBackgroundDrawable(packageInfo.applicationInfo.loadIcon(context.getPackageManager()));
		scanAllButton.setOnClickListener(new AdActivityScanClick(this));
	}

	// Starts the ad scan once both preparation steps have finished
	final void startAdScan(PackageInfo info) {
		if (scanDone && analysisDone && !firstRun) {
			// Clearing scanDone first means a repeat call does nothing until scanDone is set true
			// again, so only one install thread starts per round.
			scanDone = false;
			new Thread(new AdActivityInstallRunnable(this, info)).start();
		}
	}

	/**
	 * Both results show the result and app rows, hide the "scanning" text and fill in the app's
	 * icon and label; hasAd picks the red or the green set of views.
	 */
	final void showScanResult(boolean hasAd) {
		resultLayout.setVisibility(View.VISIBLE);
		appLayout.setVisibility(View.VISIBLE);
		scanningText.setVisibility(View.GONE);
		appIcon.setBackgroundDrawable(packageInfo.applicationInfo.loadIcon(context.getPackageManager()));
		appName.setText(packageInfo.applicationInfo.loadLabel(context.getPackageManager()).toString());
		if (hasAd) {
			// Ad found: the scan-all button gives way to the handling row with the uninstall
			// button, and the colours turn red.
			scanAllLayout.setVisibility(View.GONE);
			handleLayout.setVisibility(View.VISIBLE);
			resultIcon.setBackgroundResource(R.drawable.virus_scan_risk_icon);
			resultText.setText("此软件存在广告平台");
			scanBackground.setImageResource(R.drawable.virus_scan_risk_background);
			scanIcon.setVisibility(View.GONE);
			resultText.setTextColor(getResources().getColor(R.color.virus_scan_red));
			leftBar.setBackgroundResource(R.drawable.virus_scan_red);
			rightBar.setBackgroundResource(R.drawable.virus_scan_red);
		} else {
			// No ad: the scan-all button comes back, the handling row is hidden, and the scan icon
			// shows the green "ok" mark.
			scanAllLayout.setVisibility(View.VISIBLE);
			handleLayout.setVisibility(View.GONE);
			scanBackground.setImageResource(R.drawable.virus_scan_background);
			scanIcon.setVisibility(View.VISIBLE);
			scanIcon.setBackgroundResource(R.drawable.virus_scan_ok);
			resultIcon.setBackgroundResource(R.drawable.virus_scan_ok_icon);
			resultText.setText("未发现广告平台");
			resultText.setTextColor(getResources().getColor(R.color.virus_scan_green));
			leftBar.setBackgroundResource(R.drawable.virus_scan_green);
			rightBar.setBackgroundResource(R.drawable.virus_scan_green);
		}
	}

	final void showUninstalled() {

				scanAllLayout.setVisibility(View.VISIBLE);
		handleLayout.setVisibility(View.GONE);

		scanBackground.setImageResource(R.drawable.virus_scan_background);
		scanIcon.setBackgroundResource(R.drawable.virus_scan_ok);
		// After an uninstall the result icon is hidden, and the text reads "Uninstall succeeded!"
		// in green.
		resultIcon.setVisibility(View.GONE);
		resultText.setText("卸载成功!");
		resultText.setTextColor(getResources().getColor(R.color.virus_scan_green));
		leftBar.setBackgroundResource(R.drawable.virus_scan_green);
		rightBar.setBackgroundResource(R.drawable.virus_scan_green);
	}

	@Override
	public void onStart() {
		super.onStart();
		// Only when an uninstall was requested does this scan the installed packages by name; if
		// packageInfo.packageName is no longer found, the success view is shown.
		if (uninstallPending) {
			List<PackageInfo> list = CommonUtils.getInstalledPackages(getApplicationContext());
			boolean uninstalled = true;
			for (PackageInfo pi : list) {
				if (pi.packageName.equals(packageInfo.packageName)) {
					uninstalled = false;
					break;
				}
			}
			if (uninstalled) {
				showUninstalled();
			}
		}
	}

	@Override
	public void onResume() {

		super.onResume();
		// Page analytics calls, paired with onPageEnd and onPause in onPause so each visit is
		// timed.
		MobclickAgent.onPageStart("AdActivity");
		MobclickAgent.onResume(this);
	}

	@Override
	protected void onPause() {

		super.onPause();
		MobclickAgent.onPageEnd("AdActivity");
		MobclickAgent.onPause(this);
	}

}
