/*
 * Shows daily traffic history. The title comes from AppTextProvider under DAY_FLOW_HISTORY, and a
 * TrafficChart is filled per province: Henan uses loadTrafficChart, and every other value uses
 * loadAppChart. createView then builds the chart's view, which is appended to the root layout. The
 * cancel and enter buttons get listeners that take the activity, and an Umeng event is logged on
 * each create.
 */
package com.sydarix.businesslogicproject.app.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.sydarix.businesslogicproject.R;
import com.sydarix.businesslogicproject.bean.ConfigKey;
import com.sydarix.businesslogicproject.bean.TrafficChart;
import com.sydarix.businesslogicproject.service.AppTextProvider;
import com.umeng.analytics.MobclickAgent;

public class DayHistoryActivity extends Activity{
	
	private TrafficChart flowHistory;
		
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.traffic_history);
		ViewGroup root = (ViewGroup) findViewById(R.id.root);
		
		TextView titleText  = (TextView) root.findViewById(R.id.title);
		titleText.setText(AppTextProvider.getInstance(getApplicationContext()).getText(ConfigKey.DAY_FLOW_HISTORY));
		
		flowHistory = new TrafficChart();
		String provinceName = AppTextProvider.getInstance(this).getText(ConfigKey.PROVINCE);
		// The constant-first comparison sends a null province to loadAppChart.
		if("河南省".equals(provinceName)){
			flowHistory.loadTrafficChart(this);
		}else{
			flowHistory.loadAppChart(this);
		}
		// addView places the chart after the children the layout already defines in root, such as
		// the title.
		root.addView(flowHistory.createView(this));
		

		View cancel = findViewById(R.id.cancel);
		cancel.setOnClickListener(new DayHistoryBackClickListener(this));
		
		View enter = findViewById(R.id.enter);
		enter.setOnClickListener(new DayHistoryTrafficCenterClickListener(this));
		// Counted once per onCreate, separately from the page tracking in onResume and onPause.
		MobclickAgent.onEvent(getApplicationContext(), "DayHistoryActivity");
	}
	
	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("DayHistoryActivity");
		MobclickAgent.onResume(DayHistoryActivity.this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("DayHistoryActivity");
		MobclickAgent.onPause(DayHistoryActivity.this);
	}

}
