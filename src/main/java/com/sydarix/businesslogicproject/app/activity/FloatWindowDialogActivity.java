/*
 * Shows the traffic dialog with Wi-Fi and mobile data toggles, shortcut buttons and a per-app
 * traffic area. onCreate binds the views, shows a one-time hint view, hides two buttons for one
 * province, draws the network icons and attaches a click handler to each control. From onStart to
 * onStop the screen receives connectivity broadcasts and is subscribed to TrafficMonitor through
 * trafficListener. onStop undoes both, sets the popup style to 1 and asks FloatTrafficWindow to
 * show. Every listener is built with this activity, so they share its package-visible fields such
 * as the views, handler and adapter.
 */
package com.sydarix.businesslogicproject.app.activity;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.sydarix.businesslogicproject.R;
import com.sydarix.businesslogicproject.app.adapter.FloatWindowAdapter;
import com.sydarix.businesslogicproject.app.view.FloatTrafficWindow;
import com.sydarix.businesslogicproject.bean.AppConfig;
import com.sydarix.businesslogicproject.repository.UserSettings;
import com.sydarix.common.LoginPreferences;
import com.sydarix.common.PreferenceUtils;
import com.sydarix.storetraffic.bean.NetSpeedInfo;
import com.sydarix.storetraffic.bean.Observer;
import com.sydarix.storetraffic.manager.TrafficMonitor;
import com.umeng.analytics.MobclickAgent;

public class FloatWindowDialogActivity extends Activity {

	ImageView mobile, wifi;
	ListView listView;
	TextView emptyView;
	LinearLayout visibleLayout, goneLayout;

	ImageView appIcon;
	TextView trafficView;
	TextView appNameView;

	/**
	 * 监听网络状态
	 */
	private BroadcastReceiver networkReceiver;

	private LinearLayout linearLayout;

	private FrameLayout frameLayout;

	View view;
	private View view1;
	private boolean firstShow;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.net_traffic);

		adButton = (ImageView) findViewById(R.id.ad);
		 cogButton = (ImageView) findViewById(R.id.cog);
		 detailsButton = (ImageView) findViewById(R.id.details);
		 killingButton = (ImageView) findViewById(R.id.killing);
		 wifi = (ImageView) findViewById(R.id.wifi);
		 mobile = (ImageView) findViewById(R.id.mobile);

		appIcon = (ImageView) findViewById(R.id.imageview_app_icon);
		emptyView = (TextView) findViewById(android.R.id.empty);
		trafficView = (TextView) findViewById(R.id.textview_traffic);
		appNameView = (TextView) findViewById(R.id.textview_app_name);
		listView = (ListView) findViewById(android.R.id.list);
		goneLayout = (LinearLayout) findViewById(R.id.linearlayout_gone);
		visibleLayout = (LinearLayout) findViewById(R.id.linearlayout_visible);
		linearLayout = (LinearLayout) findViewById(R.id.linearLayout);
		frameLayout = (FrameLayout) findViewById(R.id.frameLayout);
		view = findViewById(R.id.view);
		view1 = findViewById(R.id.view1);
		

		// 记录显示状态
		firstShow = PreferenceUtils.getBoolean(getApplicationContext(), "setting", "float_window_first_show", true);
		// 如果需要显示
		if (firstShow) {
			// The flag defaults to true and is saved as false before the hint view is made
			// visible. The hint therefore appears only on the first creation; later launches leave
			// view as the layout declares it.
			firstShow = false;
			PreferenceUtils.putBoolean(getApplicationContext(), "setting", "float_window_first_show", firstShow);
			view.setVisibility(View.VISIBLE);
		} 

		// The province is resolved from the package name; for SHAN_XI the killing and ad buttons
		// are set GONE so they take no space.
		AppConfig.Province resolveProvince = AppConfig.resolveProvince(getPackageName());
		if (resolveProvince == AppConfig.Province.SHAN_XI) {
			killingButton.setVisibility(View.GONE);
			adButton.setVisibility(View.GONE);
		}
		// Must come after wifi and mobile are bound above, since it writes to both image views.
		updateNetworkState();

		cogButton.setOnClickListener(new FloatWindowSettingsClick(this));
		visibleLayout.setOnClickListener(new FloatWindowTrafficHostClick(this));

		detailsButton.setOnClickListener(new FloatWindowDialTrafficClick(this));
		killingButton.setOnClickListener(new FloatWindowVirusScanClick(this));

		adButton.setOnClickListener(new FloatWindowAdScanClick(this));
		linearLayout.setOnClickListener(new FloatWindowSearchClick(this));
		frameLayout.setOnClickListener(new FloatWindowMonitorClick(this));

		wifi.setOnClickListener(new FloatWindowWifiToggleClick(this));
		mobile.setOnClickListener(new FloatWindowToggleClickListener(this));
		view.setOnClickListener(new FloatWindowHideClickListener(this));
		view1.setOnClickListener(new FloatWindowFinishClickListener(this));
		// statistics count

		MobclickAgent.onEvent(this.getApplication(), "FloatWindowDialogActivity");
	}

	private ImageView cogButton;
	private ImageView adButton;

	private ImageView detailsButton;

	private ImageView killingButton;

	@Override
	protected void onStart() {
		super.onStart();

		// 注册一个监听者
		networkReceiver = new FloatWindowReceiver(this);
		// A fresh receiver is created and stored on every start, so onStop unregisters the same
		// instance that was registered here; the calls must stay paired, since unregisterReceiver
		// throws for a receiver that is not registered.
		registerReceiver(networkReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));

		// trafficListener is already built by its field initializer before onCreate runs, so it is
		// non-null here.
		TrafficMonitor.getInstance(getApplicationContext()).addObserver(trafficListener);

	}



	@Override
	protected void onStop() {
		super.onStop();
		unregisterReceiver(networkReceiver);

		// 停止流量监控
		if (trafficListener != null)
			TrafficMonitor.getInstance(getApplicationContext()).removeObserver(trafficListener);

		// This runs on every stop, including when the dialog just moves to the background, so the
		// floating window is requested whenever this screen stops being visible.
		UserSettings.setPopupStyle(getApplicationContext(), 1);
		FloatTrafficWindow.show(getApplicationContext());
	}

	/**
	 * Holds one app's traffic figures: package name, display name, amount used and whether the
	 * amount is sent traffic.
	 */
	public final class AppTraffic {
		/**
		 * 应用的uid
		 */
		private int uid;

		/**
		 * 软件包名
		 */
		private String packageName;
		/**
		 * 软件名称
		 */
		private String name;
		/**
		 * 当前流量
		 */
		private long currentHaveUse;
		/**
		 * 是否为发送的流量
		 */
		private boolean isTx;

		/**
		 * @return the appPackageName
		 */
		public final String getPackageName2() {
			return packageName;
		}

		/**
		 * @param appPackageName the appPackageName to set
		 */
		public final void setPackageName(String appPackageName) {
			this.packageName = appPackageName;
		}

		/**
		 * @return the name
		 */
		public final String getName() {
			return name;
		}

		/**
		 * @param name the name to set
		 */
		public final void setName(String name) {
			this.name = name;
		}

		/**
		 * @return the currentHaveUse
		 */
		public final long getCurrentHaveUse() {
			return currentHaveUse;
		}

		/**
		 * @param currentHaveUse the currentHaveUse to set
		 */
		public final void setCurrentHaveUse(long currentHaveUse) {
			this.currentHaveUse = currentHaveUse;
		}

		/**
		 * @return the isTx
		 */
		public final boolean isTx() {
			return isTx;
		}

		/**
		 * @param isTx the isTx to set
		 */
		public final void setTx(boolean isTx) {
			this.isTx = isTx;
		}

		@Override
		public final String toString() {
			// Lists all five fields, uid included, in one line.
			return "AppTraffic [uid=" + uid + ", appPackageName=" + packageName + ", name=" + name + ", currentHaveUse=" + currentHaveUse + ", isTx=" + isTx + "]";
		}

	}

	/**
	 * 更新网络状态图标的UI
	 */
	final void updateNetworkState() {

			wifi.setImageResource(R.drawable.wifi_selector);
			mobile.setImageResource(R.drawable.mobile_selector);
		

		// The selected state mirrors whether each radio is on. Enabled is only ever set to true
		// here, so a control that is on gets re-enabled, while one that is off keeps its current
		// enabled state.
		if (LoginPreferences.isMobileDataEnabled(getApplicationContext())) {
			mobile.setSelected(true);
			mobile.setEnabled(true);
		} else {
			mobile.setSelected(false);
		}
		if (LoginPreferences.isWifiEnabled(getApplicationContext())) {
			wifi.setSelected(true);
			wifi.setEnabled(true);
		} else {
			wifi.setSelected(false);
		}

		// Runs on every refresh of the network state, including the first one from onCreate.
		TrafficMonitor.getInstance(getApplicationContext()).setSaveEvery(1);
	}



	/**
	 * 监听监控返回的流量数据
	 */
	private Observer<NetSpeedInfo> trafficListener = new FloatWindowTrafficCallback(this);

	/**
	 * Created while the activity is constructed on the main thread, so anything posted through it
	 * runs on the UI thread.
	 */
	Handler handler = new Handler();

	FloatWindowAdapter adapter;



	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("FloatWindowDialogActivity");
		MobclickAgent.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("FloatWindowDialogActivity");
		MobclickAgent.onPause(this);
	}
}
