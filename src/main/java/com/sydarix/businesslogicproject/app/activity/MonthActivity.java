/*
 * Shows recent monthly traffic usage. onCreate creates a MonthlyTrafficChart and a Handler,
 * inflates the layout, and passes the activity and its root view to MonthLoadRunnable through
 * CommonUtils.execute. The cancel and enter buttons get their own listeners, and each creation
 * logs one analytics event.
 */
package com.sydarix.businesslogicproject.app.activity;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.view.ViewGroup;

import com.sydarix.businesslogicproject.R;
import com.sydarix.businesslogicproject.bean.MonthlyTrafficChart;
import com.sydarix.common.CommonUtils;
import com.umeng.analytics.MobclickAgent;

/** 
 * 月度套餐 显示近几个月流量使用情况
 * 
 */
public class MonthActivity extends Activity {

	//表综合数据
	MonthlyTrafficChart trafficHistory;
	
	Handler handler;
	
	@SuppressWarnings("deprecation")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		trafficHistory = new MonthlyTrafficChart();
		// Created inside onCreate, so the handler is bound to the main thread's looper.
		handler = new Handler();
		setContentView(R.layout.traffic_history);
		ViewGroup traffic_upper = (ViewGroup) findViewById(R.id.root);
		// The root view is looked up before the runnable is handed over, so the runnable receives
		// a non-stale container.
		CommonUtils.execute(new MonthLoadRunnable(this, traffic_upper));
		findViewById(R.id.cancel).setOnClickListener(new MonthBackClick(this));
		findViewById(R.id.enter).setOnClickListener(new MonthOrderClickListener(this));
		MobclickAgent.onEvent(this.getApplicationContext(), "MonthActivity");
	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("MonthActivity");
		MobclickAgent.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("MonthActivity");
		MobclickAgent.onPause(this);
	}
}
