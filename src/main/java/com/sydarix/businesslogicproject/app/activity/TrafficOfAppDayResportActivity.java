/*
 * Shows one app's daily traffic for the month of currentDate. It reads the uid and appName extras,
 * and loadData, run on every resume, pulls records from RecordRepository and feeds them to a
 * coordinate axis view, a chart view and a DayReportAdapter list. Doubled averages of the gprs and
 * lock-screen totals go to the adapter, and the largest gprs total sets the chart scale. A
 * horizontal scroll container is kept in step with the list by touch and scroll listener classes
 * that share this activity's package-private fields. In the current month, a background task
 * scrolls toward today.
 */
package com.sydarix.businesslogicproject.app.activity;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import com.sydarix.businesslogicproject.R;
import com.sydarix.businesslogicproject.app.adapter.DayReportAdapter;
import com.sydarix.businesslogicproject.app.view.MyHorizontalScrollView;
import com.sydarix.businesslogicproject.app.view.TrafficDayOfReportView;
import com.sydarix.businesslogicproject.app.view.TrafficDayofCoordinateReportView;
import com.sydarix.businesslogicproject.bean.TrafficDailyReport;
import com.sydarix.businesslogicproject.browser.myview.TitleBarViewForTwoButton;
import com.sydarix.businesslogicproject.service.RecordRepository;
import com.sydarix.common.CommonUtils;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.Collections;

public class TrafficOfAppDayResportActivity extends Activity {
	private TitleBarViewForTwoButton titleBar;
	private ImageButton leftDateButton;
	private ImageButton rightDateButton;
	TextView dateText;
	/**
	 * loadData reads the second "-"-separated part of this string as the month number.
	 */
	String currentDate = CommonUtils.getToday();
	private ArrayList<TrafficDailyReport> dataList;
	private int uid;
	private String appName;
	private TrafficDayofCoordinateReportView coordinateView;
	private TrafficDayOfReportView planView;
	DayReportAdapter adapter;
	private int count = 0;
	private long usageSum;
	private long trafficSum;
	MyHorizontalScrollView scrollContainer;

	int listHeight;
	int itemHeight;
	
	Handler handler = new Handler();
	
	int pendingScroll = 0;
	
	int selectedDay = 0;
	int todayIndex = 0;
	boolean ignoreScroll = false;
	boolean scrolledToToday = false;
	float scrollRatio = 0;
	
    @Override
    public void onCreate(Bundle savedInstanceState) {
    	super.onCreate(savedInstanceState);
    	setContentView(R.layout.trafficofappdayresport);

    	
    	Bundle bundle = getIntent().getExtras(); 
    	// getInt returns 0 when "uid" is absent; the intent must carry an extras bundle, otherwise
    	// bundle is null here.
    	uid = bundle.getInt("uid");
    	appName = bundle.getString("appName");
    	
    	titleBar = (TitleBarViewForTwoButton)findViewById(R.id.relativeTitleBar);
    	titleBar.setTitle(appName + "（不包含WIFI）");
    	leftDateButton = (ImageButton)findViewById(R.id.leftDate);
    	rightDateButton = (ImageButton)findViewById(R.id.rightDate);
        dateText = (TextView)findViewById(R.id.date);
        dateText.setText(CommonUtils.formatDisplayDate(currentDate));
        leftDateButton.setOnClickListener(new TrafficDayIncrementClickListener(this));
        rightDateButton.setOnClickListener(new TrafficDayDecrementClickListener(this));
        
        
	}
	
	@Override
	public void onResume() {
		super.onResume();
		// Reloading in onResume rebuilds views and adapter each time the screen returns to the
		// foreground.
		loadData();
		MobclickAgent.onPageStart("TrafficOfAppDayResportActivity");
		MobclickAgent.onResume(this);
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("TrafficOfAppDayResportActivity");
		MobclickAgent.onPause(this);
	}
	
    final void loadData() {
    	coordinateView = (TrafficDayofCoordinateReportView)findViewById(R.id.coordinate);
    	planView = (TrafficDayOfReportView)findViewById(R.id.trafficPlanView);
    	dataList = RecordRepository.getInstance(getApplicationContext())
    		.getRecordsByTypeAndKey(uid, currentDate);
		count = 0;
		usageSum = 0;
		trafficSum = 0;
		for (int i = 0; i < dataList.size(); i++) {
			count++;
			usageSum += dataList.get(i).getGprsTrafficTotal();
			trafficSum += dataList.get(i).getLockScreenTrafficTotal();
		}
		// Integer division, then doubled: gprs totals 100, 200 and 301 give 601 / 3 = 200, so 400
		// is passed to the adapter.
		usageSum = (usageSum/count)*2;
		trafficSum = (trafficSum/count)*2;

		// After sorting by amount, the element at index 0 is taken as the maximum, and the list is
		// then re-sorted back into day order for display.
		Collections.sort(dataList, new TrafficDayAmountComparator(this));
		long maxNum;
		if (dataList.get(0) == null) {
			maxNum = 0;
		} else {
			maxNum = dataList.get(0).getGprsTrafficTotal();
		}
		Collections.sort(dataList, new TrafficDayIndexComparator(this));

		// The long maximum is narrowed to int for the axis view.
		coordinateView.setTotal((int)maxNum);
		planView.setData(dataList, maxNum);
		
		ListView listView = (ListView) findViewById(R.id.listview);
		adapter = new DayReportAdapter(getApplicationContext(), dataList,
				trafficSum, usageSum);
		listView.setAdapter(adapter);

		scrollContainer = (MyHorizontalScrollView) findViewById(R.id.container);
		scrollContainer.setVerticalScrollBarEnabled(false);
		if (listView.getCount()>=0){
			// Measuring the first row with spec 0 (UNSPECIFIED) gives its natural height; the
			// total is n rows plus n-1 dividers, so 5 rows of 40 px with 1 px dividers give 200 +
			// 4 = 204.
			View listItem = adapter.getView(0, null, listView);
			listItem.measure(0, 0);
			itemHeight = listItem.getMeasuredHeight();
			listHeight = itemHeight * adapter.getCount();
			listHeight += listView.getDividerHeight() * (adapter.getCount() - 1);
		}
		scrollContainer.setOnTouchListener(new TrafficDayTouchListener(this));
		listView.setOnTouchListener(new TrafficDayDragListener(this));
		
		// The scroll container reports its scrolling to the list, and the list's scroll listener
		// reports back, so each can follow the other.
		scrollContainer.setScrollListener(new TrafficDayScrollSyncListener(this, listView));
		listView.setOnScrollListener(new TrafficDayListScrollListener(this, listView));
		
		// Compares this month with the month part of currentDate; on a match it scrolls toward
		// today, otherwise it jumps to the left edge.
		if (CommonUtils.getMonth() == Integer.parseInt(currentDate.split("-")[1])) {
			// 从当月的今日开始滚动
			new Thread(new TrafficDayScrollWaitTask(this, listView)).start();
		} else {
			// Smooth scrolling is turned off first so that fullScroll moves at once, without
			// animation.
			scrollContainer.setSmoothScrollingEnabled(false);
			scrollContainer.fullScroll(View.FOCUS_LEFT);
		}
	

	}

}
