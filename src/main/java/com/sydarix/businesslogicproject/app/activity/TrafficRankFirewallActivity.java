/*
 * Lists per-app traffic records for one network type, chosen by the "type" intent extra. onCreate
 * hides the list, shows the progress bar and runs LoadRankTask and InitCommonRunnable in the
 * background. LoadRankTask stores the records in rankList and reports one of three state codes to
 * FirewallMessageHandler. A receiver for "flowresport_action" lives from onCreate to onDestroy,
 * and onStart shows a toast when the device has no root access.
 */
package com.sydarix.businesslogicproject.app.activity;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.sydarix.businesslogicproject.R;
import com.sydarix.businesslogicproject.app.adapter.AppFirewallAdapter;
import com.sydarix.businesslogicproject.bean.TrafficRankFirewallInfo;
import com.sydarix.businesslogicproject.service.TrafficDataProvider;
import com.sydarix.common.CommonUtils;
import com.sydarix.common.FirewallUtil;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

public class TrafficRankFirewallActivity extends Activity{

	// 展示不同类型消耗量的ListView
	ListView listView;
	// 流量类型
	int rankType;
	// 加载提示
	TextView reminderText;
	// 当前类型的数据集
	public ArrayList<TrafficRankFirewallInfo> rankList;

	// 加载进度
	LinearLayout progressBar;
	/**
	 * Kept as a field so onDestroy unregisters the same instance that was registered.
	 */
	private BroadcastReceiver flowReceiver;

	AppFirewallAdapter adapter;

	// 已加载完数据的状态
	public final int hasDataState = 8738;
	// 暂无流量的状态
	public final int emptyState = 4369;
	// 加载出错的状态
    public final int errorState = 13107;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.trafficrankfire_listview);

		reminderText = (TextView) findViewById(R.id.reminder);
		listView = (ListView) findViewById(R.id.listView);
		progressBar = (LinearLayout) findViewById(R.id.linproBar);
		// 注册流量数据广播接收器
		IntentFilter filter1 = new IntentFilter();
		// Registered here and unregistered in onDestroy.
		filter1.addAction("flowresport_action");
		flowReceiver = new FirewallDataReceiver(this);
		registerReceiver(flowReceiver, filter1);

		// The list stays hidden and the progress bar visible until the handler gets a state code.
		listView.setVisibility(View.GONE);
		progressBar.setVisibility(View.VISIBLE);
		// 加载列表数据
		CommonUtils.execute(new LoadRankTask());
		// Runs alongside LoadRankTask; the code shows no order between the two.
		CommonUtils.execute(new InitCommonRunnable(this));
	}

	@Override
	public void onStart() {
		super.onStart();
		// Checked on every start, so the warning appears again each time the activity returns.
		if (!FirewallUtil.hasRootAccess()) {
			Toast.makeText(TrafficRankFirewallActivity.this,
					"您的手机没有root，防火墙功能无法使用!", Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("TrafficRankFirewallActivity");
		MobclickAgent.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("TrafficRankFirewallActivity");
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onDestroy() {
		// Unregisters before super.onDestroy, matching the registration in onCreate.
		unregisterReceiver(flowReceiver);
		super.onDestroy();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Any key finishes the activity, not only back; super's result is still returned.
		finish();
		return super.onKeyDown(keyCode, event);
	}

	// 加载当前详情的线程
	private final class LoadRankTask implements Runnable {

		@Override
		public final void run() {
			// Read on the worker thread; it defaults to 0 when the extra is missing.
			rankType = getIntent().getIntExtra("type", 0);
			TrafficDataProvider provider = (TrafficDataProvider) TrafficDataProvider
					.getInstance(getApplicationContext());
			rankList = provider
					.getRecordsByType(rankType);
			// A non-empty list sends hasDataState, an empty list sends emptyState, and null sends
			// errorState.
			if (rankList != null && rankList.size() > 0) {
				CommonUtils.sendMessage(handler, hasDataState);
			} else if (rankList != null && rankList.size() == 0) {
				CommonUtils.sendMessage(handler, emptyState);
			} else {
				CommonUtils.sendMessage(handler, errorState);
			}
		}
	}

	/**
	 * Set when the activity is constructed, so it is non-null before onCreate starts LoadRankTask.
	 */
	Handler handler = new FirewallMessageHandler(this);

}
