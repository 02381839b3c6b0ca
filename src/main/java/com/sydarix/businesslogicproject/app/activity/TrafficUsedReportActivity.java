/*
 * Shows a list of traffic-usage records for one month, defaulting to the current one. onCreate
 * hides the list, shows a progress layout, registers a receiver for the "flowresport_action"
 * broadcast and hands loading to LoadReportDataRunnable through CommonUtils.execute.
 * ReportMessageHandler and ReportRefreshReceiver are built with this activity, so they can reach
 * its fields and call reload. reload re-queries TrafficDataProvider for the stored type and a new
 * month and swaps the result into the existing adapter.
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

import com.sydarix.businesslogicproject.R;
import com.sydarix.businesslogicproject.app.adapter.TrafficUsedReportAdapter;
import com.sydarix.businesslogicproject.bean.TrafficThisMonthDetailInfo;
import com.sydarix.businesslogicproject.service.TrafficDataProvider;
import com.sydarix.common.CommonUtils;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

public class TrafficUsedReportActivity extends Activity
{
	public final int firstCode = 1111;
	public final int secondCode = 2222;
	public final int thirdCode = 3333;
	private BroadcastReceiver receiver;
	ArrayList<TrafficThisMonthDetailInfo> items;
	TrafficUsedReportAdapter adapter;
	String keyword = CommonUtils.getCurrentMonth();//默认当前月份报表
	ListView listView;
	TextView reminderView;
	LinearLayout progressLayout;
	String type;
	public TextView footView;
	View loadingView = null;
    View contentView = null;
    /**
     * Built with this activity at field initialisation, before onCreate runs.
     */
    Handler handler = new ReportMessageHandler(this);
   
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.flowusedreport_listview);
		listView = (ListView) findViewById(R.id.listView);//主视图 流量使用报表内容
		reminderView = (TextView)findViewById(R.id.reminder);//提示内容无数据
		progressLayout = (LinearLayout)findViewById(R.id.linproBar);//正在加载
		footView = (TextView)findViewById(R.id.foot_view);
		// Kept for reload, which passes it as the first argument of queryRecords.
		type = getIntent().getStringExtra("type");

		// Registered here and unregistered in onDestroy.
		IntentFilter filter = new IntentFilter();
		filter.addAction("flowresport_action");
		receiver = new ReportRefreshReceiver(this);
		registerReceiver(receiver, filter);
		
		// The list starts hidden and the progress layout visible; nothing in onCreate reverses
		// this.
		listView.setVisibility(android.view.View.GONE);
		progressLayout.setVisibility(android.view.View.VISIBLE);
		
		CommonUtils.execute(new LoadReportDataRunnable(this));
	}
	
	/**
	 * Switches the report to another month by querying on the calling thread and handing the new
	 * list to the adapter.
	 */
	public final void reload(String month)
	{
		// While adapter is null the call does nothing, so keyword keeps its old value and the
		// requested month is not remembered.
		if (adapter != null)
		{
			keyword = month;
			items = TrafficDataProvider.getInstance(this.getApplicationContext()).queryRecords(type,keyword, true);
			adapter.setList(items);
		}
	}

	@Override
	protected void onDestroy() {
		// Pairs with registerReceiver in onCreate; it runs before super.onDestroy.
		unregisterReceiver(receiver);
		super.onDestroy();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// When this activity is hosted inside a parent activity, Back finishes the parent and
		// returns without calling super, so this activity's own Back handling is skipped; with no
		// parent the default behaviour applies.
		if (keyCode == KeyEvent.KEYCODE_BACK && getParent() != null) {
			getParent().finish();
			return false;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("TrafficUsedReportActivity");
		MobclickAgent.onResume(this);
	}

	@Override
	protected void onPause() {

		super.onPause();
		
		MobclickAgent.onPageEnd("TrafficUsedReportActivity");
		MobclickAgent.onPause(this);
	}
	
}
