/*
 * Scans one installed app, passed in as the "packageInfo" parcelable extra, and shows whether it
 * is risky. onCreate registers AppInstallReceiver for package removals, binds the views and, on
 * first creation, starts VirusScanInitTask on a new thread. The flags scanStarting, resultReady
 * and iconReady gate startPackageScan, which runs PackageScanTask on another thread only when both
 * ready flags are true and the init task has been launched. showScanResult switches the screen to
 * a red risk state or a green safe state. showUninstalled switches it to an uninstalled state, and
 * is reached from the receiver when the scanned package is removed or from onStart when
 * checkOnStart is set and the package is gone.
 */
package com.sydarix.businesslogicproject.app.activity;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.draderex.openability.protocol.OpenCapacityClient;
import com.sydarix.businesslogicproject.R;
import com.sydarix.businesslogicproject.dialog.KvScanner;
import com.sydarix.common.CommonUtils;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

public class VirusScanActivity extends Activity {

	ViewGroup allLayout;
	ImageView background;
	ImageView icon;
	LinearLayout resultLayout;
	ImageView resultIcon;
	TextView resultText;
	TextView scanningText;
	
	ViewGroup handleLayout;
	ImageView leftIndicator;
	ImageView rightIndicator;
	ViewGroup appLayout;
	ImageView appIcon;
	TextView appName;
	private Button uninstallButton;
	
	private Button scanAllButton;
	
	Context context;
	
	PackageInfo packageInfo;
	KvScanner scanner;
	private boolean checkOnStart;
	
	/**
	 * Starts true and is cleared when onCreate launches the init task; startPackageScan refuses to
	 * run while it is still true.
	 */
	boolean scanStarting = true;
	boolean resultReady = false;
	
	boolean iconReady = false;
	
	private AppInstallReceiver installReceiver;

	OpenCapacityClient openAbilityHelper = null;
	
	Handler handler = new VirusScanActivityHandler(this);
	
	/**
	 * Together with setIconReady, this sets one of the two flags that startPackageScan requires
	 * before it starts a scan.
	 */
	void setResultReady(boolean ready) {
		resultReady = true;
	}

	void setIconReady(boolean ready) {
		iconReady = true;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.traffic_virus_scan);
		installReceiver = new AppInstallReceiver();
		context = this;
		// Package broadcasts carry a "package:" data URI, so the filter needs the "package" scheme
		// to match them.
		IntentFilter intentFilter = new IntentFilter(Intent.ACTION_PACKAGE_REMOVED);
		intentFilter.addAction(Intent.ACTION_UNINSTALL_PACKAGE);
		intentFilter.addDataScheme("package");
		registerReceiver(installReceiver, intentFilter);
		// The launching intent must supply this extra, because onCreate reads its applicationInfo
		// without a null check a few lines below.
		packageInfo = (PackageInfo)getIntent().getParcelableExtra("packageInfo");

		
		allLayout = (ViewGroup)findViewById(R.id.virus_scan_all_layout);

		background = (ImageView)findViewById(R.id.virus_scan_background);
		icon = (ImageView)findViewById(R.id.virus_scan_icon);

		resultLayout = (LinearLayout)findViewById(R.id.virus_scan_result);
		resultIcon = (ImageView)resultLayout.findViewById(R.id.result_icon);
		resultText = (TextView)resultLayout.findViewById(R.id.result_text);

		scanAllButton = (Button)findViewById(R.id.virus_scan_all);

		scanningText = (TextView)findViewById(R.id.virus_scaning);
		
		String packageName = packageInfo.applicationInfo.loadLabel(context.getPackageManager()).toString();
		scanningText.setText("正在扫描应用程序"+packageName+"...");
		
		handleLayout = (ViewGroup)findViewById(R.id.virus_handle);
		leftIndicator = (ImageView)findViewById(R.id.app_left);
		rightIndicator = (ImageView)findViewById(R.id.app_right);
		appLayout = (ViewGroup)findViewById(R.id.app_layout);
		appIcon = (ImageView)findViewById(R.id.app_icon);
		appName = (TextView)findViewById(R.id.app_name);

		uninstallButton = (Button) findViewById(R.id.app_uninstall);
		uninstallButton.setOnClickListener(new VirusScanUninstallClickListener(this));

		openAbilityHelper = new OpenCapacityClient(VirusScanActivity.this);
		scanner = new KvScanner(VirusScanActivity.this);
		// On a fresh instance the flags are true, false and false, so this branch runs once and
		// clears scanStarting before the thread starts.
		if(scanStarting && !resultReady && !iconReady) {
			scanStarting = false;

			resultReady = false;
			iconReady = false;
			new Thread(new VirusScanInitTask(this)).start();
		}
		
		icon.setBackgroundDrawable(packageInfo.applicationInfo.loadIcon(context.getPackageManager()));
		scanAllButton.setOnClickListener(new VirusScanOpenAllClickListener(this));
		VirusScanSafeLinkSpan span = new VirusScanSafeLinkSpan(this);
		SpannableString spanString = new SpannableString("安全扫描引擎由手机安全先锋提供");
		// The 15-character text gets the span from 7 to 13, so the first 7 and last 2 characters
		// stay plain and only the middle part is clickable.
		spanString.setSpan(span, 7, spanString.length()-2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		TextView textView = (TextView)findViewById(R.id.click);
		textView.setText(spanString);
		// Without a link movement method the text view would not route taps to the span.
		textView.setMovementMethod(LinkMovementMethod.getInstance());  
		textView.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG); //下划线
	}

	@Override  
	public void onStart() {  
		super.onStart();  
		// Looks for the scanned package's name among the installed packages and shows the
		// uninstalled state if no entry matches.
		if(checkOnStart) {
			boolean uninstalled = true;
			List<PackageInfo> packages = CommonUtils.getInstalledPackages(getApplicationContext());
			for(PackageInfo temp: packages) {
				if(temp.packageName.equals(packageInfo.packageName)) {
					uninstalled = false;
					break;
				}
			}
			if(uninstalled) {
				showUninstalled();
			}
		}
	}  

	@Override  
	public void onDestroy(){
		super.onDestroy();
		
		// Any exception from unregisterReceiver is printed and swallowed so that onDestroy still
		// completes.
		try {
			unregisterReceiver(installReceiver);
		}catch(Exception e) {
			e.printStackTrace();
		}
	}
	
	//结果与图标均就绪且初次扫描已开始时，扫描指定应用
	void startPackageScan(PackageInfo info) {
		// Clearing resultReady before starting the thread blocks a second scan until resultReady
		// is set again. Example: with both flags true the first call starts a scan, and an
		// immediate second call finds resultReady false and returns.
		if (resultReady && iconReady && !scanStarting) {
			resultReady = false;
			new Thread(new PackageScanTask(this, info)).start();
		}
	}

	//risky为true时显示风险结果，否则显示安全结果
	void showScanResult(boolean risky) {
		// Both outcomes show the result and app views, hide the scanning text and reload the app's
		// icon and label; only the colours and the layout that is visible differ.
		resultLayout.setVisibility(ViewGroup.VISIBLE);
		appLayout.setVisibility(ViewGroup.VISIBLE);
		scanningText.setVisibility(ViewGroup.GONE);
		appIcon.setBackgroundDrawable(packageInfo.applicationInfo.loadIcon(context.getPackageManager()));
		appName.setText(packageInfo.applicationInfo.loadLabel(context.getPackageManager()).toString());
		// A risky result hides allLayout and shows handleLayout, and a safe result does the
		// reverse.
		if (risky) {
			allLayout.setVisibility(ViewGroup.GONE);
			handleLayout.setVisibility(ViewGroup.VISIBLE);
			resultIcon.setBackgroundResource(R.drawable.virus_scan_risk_icon);
			resultText.setText("此软件存在风险");
			background.setImageResource(R.drawable.virus_scan_risk_background);
			icon.setVisibility(ViewGroup.GONE);
			resultText.setTextColor(getResources().getColor(R.color.virus_scan_red));
			leftIndicator.setBackgroundResource(R.drawable.virus_scan_red);
			rightIndicator.setBackgroundResource(R.drawable.virus_scan_red);
		} else {
			allLayout.setVisibility(ViewGroup.VISIBLE);
			handleLayout.setVisibility(ViewGroup.GONE);
			background.setImageResource(R.drawable.virus_scan_background);
			icon.setVisibility(ViewGroup.VISIBLE);
			icon.setBackgroundResource(R.drawable.virus_scan_ok);
			resultIcon.setBackgroundResource(R.drawable.virus_scan_ok_icon);
			resultText.setText("未发现安全风险");
			resultText.setTextColor(getResources().getColor(R.color.virus_scan_green));
			leftIndicator.setBackgroundResource(R.drawable.virus_scan_green);
			rightIndicator.setBackgroundResource(R.drawable.virus_scan_green);
		}
	}
	
	/**
	 * Inner class, so it can read the outer packageInfo and call showUninstalled on this activity.
	 */
	public class AppInstallReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			PackageManager pm = context.getPackageManager();

			if (intent.getAction().equals(Intent.ACTION_PACKAGE_ADDED)) {
				Toast.makeText(context, "安装成功" + intent.getData().getSchemeSpecificPart(), Toast.LENGTH_LONG).show();
			}

			// Every removal shows a toast, but only the removal of the scanned package changes the
			// screen.
			if (intent.getAction().equals(Intent.ACTION_PACKAGE_REMOVED)) {
				Toast.makeText(context, "卸载成功" + intent.getData().getSchemeSpecificPart(), Toast.LENGTH_LONG).show();
				// Only removal of the scanned app updates this screen.
				if (packageInfo.packageName.equals(intent.getData().getSchemeSpecificPart())) {
					showUninstalled();
				}
			}

			if (intent.getAction().equals(Intent.ACTION_PACKAGE_REPLACED)) {
				Toast.makeText(context, "替换成功" + intent.getData().getSchemeSpecificPart(), Toast.LENGTH_LONG).show();
			}

		}
	}
	
	/**
	 * Unlike showScanResult, this hides resultIcon and leaves appLayout and scanningText as they
	 * are.
	 */
	final void showUninstalled() {
		allLayout.setVisibility(ViewGroup.VISIBLE);
		handleLayout.setVisibility(ViewGroup.GONE);
		background.setImageResource(R.drawable.virus_scan_background);
		
		icon.setBackgroundResource(R.drawable.virus_scan_ok);
		resultIcon.setVisibility(ViewGroup.GONE);
		resultText.setText("卸载成功!");
		resultText.setTextColor(getResources().getColor(R.color.virus_scan_green));
		leftIndicator.setBackgroundResource(R.drawable.virus_scan_green);
		rightIndicator.setBackgroundResource(R.drawable.virus_scan_green);
	}
	
	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("VirusScanActivity");
		MobclickAgent.onResume(this);
	}
	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("VirusScanActivity");
		MobclickAgent.onPause(this);
	}
	
}
