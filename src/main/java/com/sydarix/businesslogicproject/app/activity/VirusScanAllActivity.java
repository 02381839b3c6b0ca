/*
 * Full-disk virus scan screen. onCreate wires the views, registers a package-removal receiver and
 * starts VirusScanAllInitTask on a new thread. Later scans go through restartScan, which starts
 * VirusScanAllScanTask. State is kept in package-visible fields and static helpers that take the
 * activity as an argument, so other classes in this package can reach it. showScanResult switches
 * the screen from the scanning list to either a clean summary or a list of flagged apps. The
 * receiver marks flagged entries when their packages are removed.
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
import android.text.Spannable;
import android.text.SpannableString;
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

public class VirusScanAllActivity extends Activity {

	ImageView scanBackground;
	ImageView scanIcon;
	private ImageView virusScanAllIcon;
	KvScanner helper;
	List<PackageInfo> installedPackages;
	int counter;
	int scannedCount = 0;
	/**
	 * Read by showScanResult as the start of the elapsed-time calculation, in milliseconds.
	 */
	long scanStartTime = 0L;
	Handler handler = new VirusScanAllActivityHandler(this);

	private TitleBarViewForTwoButton titleBar;

	/**
	 * Shared by rotateScanIcon, which sets a new rotation on it at each call.
	 */
	Matrix rotateMatrix = new Matrix();

	Button startButton;
	LinearLayout scanningLayout, noVirusLayout,discoverLayout;
	ScrollView noVirusScroll;
	ViewGroup resultLayout;
	ListView scanList,discoverList;
	VirusScanAllAdapter scanAdapter,virusAdapter;
	List<ApplicationInfo2> scannedApps,virusApps;
	ProgressBar progressBar;
	ImageView resultIcon;
	TextView resultText;
	TextView resultEvaluate;
	// 1000 while scanning, 1001 when viruses were found, 1002 when the phone is clean
	int scanState;
	boolean scanStopped;
	private AppInstallReceiver installReceiver;
	OpenCapacityClient openAbility = null;
	Context context =null ;
	/**
	 * firstRun, listScanDone and iconScanDone together gate restartScan. A new scan may start only
	 * after the first run has begun and both done flags are true.
	 */
	boolean firstRun = true;
	boolean listScanDone = false;
	boolean iconScanDone = false;
	/**
	 * There are four labels, matching switch cases 0 to 3 in showScanResult, one result row per
	 * label.
	 */
	String[] scanItemLabels =new String[]{"扫描方式:","扫描用时:","扫描软件:","扫描速度"};

	/**
	 * Sets listScanDone to true, one of the two flags restartScan requires.
	 */
	static void markListScanDone(VirusScanAllActivity activity, boolean done) {
		activity.listScanDone = true;
	}

	/**
	 * Sets iconScanDone to true, the second flag restartScan requires.
	 */
	static void markIconScanDone(VirusScanAllActivity activity, boolean done) {
		activity.iconScanDone = true;
	}

	static void markScanStopped(VirusScanAllActivity activity, boolean stopped) {
		activity.scanStopped = true;
	}

	/**
	 * Order matters here. The views are looked up before the adapters and listeners that use them,
	 * and the receiver is registered before any scan starts.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.virus_scan_all);
	
		scanList = (ListView)this.findViewById(R.id.virus_scan_all_list);
		discoverList = (ListView)this.findViewById(R.id.virus_discover_listview);
		scanBackground = (ImageView) findViewById(R.id.scan_background);
		scanIcon = (ImageView) findViewById(R.id.scan_icon);
		
		virusScanAllIcon = (ImageView) findViewById(R.id.virus_scan_all_icon);
		
		scanningLayout = (LinearLayout)this.findViewById(R.id.virus_scaning_layout);

		noVirusLayout = (LinearLayout)this.findViewById(R.id.virus_no_found_layout);

		noVirusScroll = (ScrollView)this.findViewById(R.id.virus_no_found_sv);

		discoverLayout = (LinearLayout)this.findViewById(R.id.virus_discover_layout);

		titleBar = (TitleBarViewForTwoButton) this.findViewById(R.id.relativeTitleBar);

		titleBar.setTitle("病毒全盘查杀");
		
		startButton=(Button)this.findViewById(R.id.virus_scan_all_start);
		
		startButton.setOnClickListener(new VirusScanAllActionClickListener(this));

		SpannableString ss = new SpannableString("安全扫描引擎由手机安全先锋提供");
		// The span runs from index 7 to two characters before the end. With this 15-character text
		// that covers indices 7 to 12, the name portion, and LinkMovementMethod makes it
		// clickable.
		ss.setSpan(new VirusScanAllSafeLinkSpan(this), 7, ss.length()-2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		TextView textView = (TextView)this.findViewById(R.id.click);
		textView.setText(ss);
		textView.setMovementMethod(LinkMovementMethod.getInstance());
		textView.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
		

		progressBar = (ProgressBar)this.findViewById(R.id.virus_scan_progressbar);
		resultIcon = (ImageView)this.findViewById(R.id.result_icon);
		resultText = (TextView)this.findViewById(R.id.result_text);
		resultEvaluate = (TextView)this.findViewById(R.id.result_evaluate);
		
		resultLayout = (ViewGroup)this.findViewById(R.id.virus_scan_result);
		
		installReceiver = new AppInstallReceiver();
		// The data scheme "package" is needed because package broadcasts carry a package: URI.
		// Without it the filter would not match them.
		IntentFilter intent = new IntentFilter(Intent.ACTION_PACKAGE_REMOVED);
		intent.addAction(Intent.ACTION_UNINSTALL_PACKAGE);
		intent.addDataScheme("package");
		this.registerReceiver(installReceiver, intent);
		
		context = this;
		
		openAbility = new OpenCapacityClient(context);
		
		helper = new KvScanner(this);
		
		scanList.setVisibility(View.VISIBLE);
		
		scannedApps = new ArrayList<ApplicationInfo2>();
		virusApps = new ArrayList<ApplicationInfo2>();
		// scanAdapter is backed by the scannedApps list, so the scan list shows that list's
		// contents.
		scanAdapter = new VirusScanAllAdapter(this,scannedApps);
		scanList.setAdapter(scanAdapter);
		// On a fresh instance the field initializers make this true, so the init task starts once.
		// Setting firstRun to false is what later lets restartScan proceed.
		if(firstRun&&!listScanDone&&!iconScanDone){
			firstRun = false;
			listScanDone = false;
			iconScanDone = false;
			new Thread(new VirusScanAllInitTask(this)).start();
		}
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		
		// unregisterReceiver throws if the receiver is not registered. The catch keeps onDestroy
		// from failing in that case.
		try {
			this.unregisterReceiver(installReceiver);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Shows the result layout. With no virus it builds a four-row summary, and with viruses it
	 * lists them and relabels the button. It also sets scanState to 1002 or 1001.
	 */
	static void showScanResult(VirusScanAllActivity activity, boolean foundVirus) {
		activity.scanningLayout.setVisibility(View.GONE);
		activity.resultLayout.setVisibility(View.VISIBLE);
		activity.scanList.setVisibility(View.GONE);
		String evaluate;
		String result;
		if (!foundVirus) {
			activity.scanState = 1002;
			activity.startButton.setText("重新查杀");
			// The rows are removed first so that repeated scans do not stack old summary rows.
			activity.noVirusLayout.removeAllViews();
			activity.noVirusScroll.setVisibility(View.VISIBLE);
			// Integer seconds. For example, 90000 ms gives 90, which displays as "1分30秒".
			long seconds = (System.currentTimeMillis() - activity.scanStartTime) / 1000L;
			for (int i = 0; i < activity.scanItemLabels.length; i++) {
				ViewGroup item = (ViewGroup) LayoutInflater.from(activity).inflate(R.layout.scan_result_item, null);
				((TextView) item.findViewById(R.id.text)).setText(activity.scanItemLabels[i]);
				TextView value = (TextView) item.findViewById(R.id.result);
				switch (i) {
				case 0:
					value.setText("全盘查杀");
					break;
				case 1:
					value.setText(seconds / 60L + "分" + seconds % 60L + "秒");
					break;
				case 2:
					value.setText(activity.scannedApps.size() + "个");
					break;
				case 3:
					// A zero-second scan would divide by zero, so the raw app count is shown as
					// the rate instead.
					if (seconds == 0L) {
						value.setText(activity.scannedApps.size() + "个/秒");
						break;
					}
					// Integer division. For example, 120 apps in 90 seconds gives "1个/秒", and 45
					// apps in 90 seconds gives "0个/秒".
					value.setText(activity.scannedApps.size() / seconds + "个/秒");
					break;
				default:
					break;
				}
				activity.noVirusLayout.addView(item);
			}
			activity.discoverLayout.setVisibility(View.GONE);
			activity.scanBackground.setImageResource(R.drawable.virus_scan_all_background);
			activity.scanIcon.setImageResource(R.drawable.virus_scan_all_ok);
			activity.resultIcon.setBackgroundResource(R.drawable.virus_scan_all_ok_icon);
			activity.resultText.setTextColor(activity.getResources().getColor(R.color.virus_scan_green));
			result = "未发现安全风险";
			evaluate = "您的手机状况良好，请继续保持!";
		} else {
			activity.scanState = 1001;
			activity.scanBackground.setImageResource(R.drawable.virus_scan_all_risk_background);
			activity.scanIcon.setImageResource(R.drawable.virus_scan_all_risk_background_icon);
			activity.resultIcon.setBackgroundResource(R.drawable.virus_scan_all_risk_icon);
			result = "发现" + activity.virusApps.size() + "个病毒";
			activity.resultText.setTextColor(activity.getResources().getColor(R.color.virus_scan_red));
			activity.noVirusScroll.setVisibility(View.GONE);
			activity.discoverLayout.setVisibility(View.VISIBLE);
			// A new adapter is built over virusApps on every result, and discoverList gets the
			// item click listener.
			activity.virusAdapter = new VirusScanAllAdapter(activity, activity.virusApps);
			activity.discoverList.setAdapter(activity.virusAdapter);
			activity.discoverList.setOnItemClickListener(new VirusScanAllItemClickListener(activity));
			activity.startButton.setText("清除病毒(" + activity.virusApps.size() + ")");
			evaluate = "手机存在风险软件，建议您立即卸载!";
		}
		activity.resultEvaluate.setText(evaluate);
		activity.resultText.setText(result);
	}

	/**
	 * Does nothing unless both scan-done flags are true and firstRun is false. Only listScanDone
	 * is cleared here, while iconScanDone stays true.
	 */
	static void restartScan(VirusScanAllActivity activity) {
		if (activity.listScanDone && activity.iconScanDone && !activity.firstRun) {
			activity.listScanDone = false;
			activity.scanIcon.setImageResource(R.drawable.virus_scan_all_blue);
			Animation animation = AnimationUtils.loadAnimation(activity.getApplicationContext(), R.anim.rotate);
			animation.setInterpolator(new LinearInterpolator());
			activity.scanIcon.startAnimation(animation);
			activity.startButton.setText("停止扫描");
			activity.scanStopped = false;
			activity.scanState = 1000;
			activity.scanningLayout.setVisibility(View.VISIBLE);
			activity.resultLayout.setVisibility(View.GONE);
			activity.scanList.setVisibility(View.VISIBLE);
			activity.noVirusScroll.setVisibility(View.GONE);
			activity.discoverLayout.setVisibility(View.GONE);
			activity.progressBar.setProgress(0);
			// Clearing the adapter resets the visible list before the new VirusScanAllScanTask
			// thread starts filling it.
			activity.scanAdapter.clear();
			new Thread(new VirusScanAllScanTask(activity)).start();
		}
	}

	/**
	 * Returns a new Bitmap of the blue scan icon rotated by the given degrees, with filtering on.
	 * The drawable is re-read on each call.
	 */
	static Bitmap rotateScanIcon(VirusScanAllActivity activity, int degrees) {
		Bitmap bitmap = ((BitmapDrawable) activity.getResources().getDrawable(R.drawable.virus_scan_all_blue))
				.getBitmap();
		activity.rotateMatrix.setRotate(degrees);
		return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), activity.rotateMatrix, true);
	}
	
	/**
	 * Inner class so it can reach virusApps and virusAdapter. It shows a Toast naming the package
	 * carried in the intent's data URI.
	 */
	public class AppInstallReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			context.getPackageManager();
			if(intent.getAction().equals(Intent.ACTION_PACKAGE_ADDED)){
				Toast.makeText(context, "安装成功"+intent.getData().getSchemeSpecificPart(), Toast.LENGTH_LONG).show();
			} 
			if(intent.getAction().equals(Intent.ACTION_PACKAGE_REMOVED)){
				String packageName = intent.getData().getSchemeSpecificPart();
				Toast.makeText(context, "卸载成功"+packageName, Toast.LENGTH_LONG).show();

				// Every virus entry whose package name matches the removed package is marked
				// selected. Then the adapter is refreshed so the list redraws.
				for(int i=0;i<virusApps.size();i++){
					ApplicationInfo2 vapp = virusApps.get(i);
					if(packageName.equals(vapp.getPackageName())){
						vapp.setSelected(true);
					}
				}
				// virusAdapter is only created in showScanResult when viruses were found, so it
				// can be null here.
				if(virusAdapter != null){
					virusAdapter.notifyDataSetChanged();
				}
				
			} 
			if(intent.getAction().equals(Intent.ACTION_PACKAGE_REPLACED)){
				Toast.makeText(context, "替换成功"+intent.getData().getSchemeSpecificPart(), Toast.LENGTH_LONG).show();
			} 
		}
	}
	
	/**
	 * MobclickAgent page and session tracking is paired: onPageStart and onResume here, matched by
	 * onPageEnd and onPause in onPause.
	 */
	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("VirusScanAllActivity");
		MobclickAgent.onResume(this);
		
	};
	
	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("VirusScanAllActivity");
		MobclickAgent.onPause(this);
	}

}
