/*
 * Hosts two embedded TrafficUsedReportActivity instances, one launched with type "gprs" and one
 * with "lockscreen". Both are started through the LocalActivityManager, and their decor views
 * become the two ViewPager pages. The radio group, page-change listener and date buttons are
 * handled by listener classes that receive this activity and can reach its package-private date,
 * selectedTab, radio button and viewPager fields. The date starts as today, and the
 * "isGoToNextPage" extra opens the second page.
 */
package com.sydarix.businesslogicproject.app.activity;

import android.app.LocalActivityManager;
import android.app.TabActivity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TabHost;
import android.widget.TextView;

import com.sydarix.businesslogicproject.R;
import com.sydarix.businesslogicproject.app.adapter.WebViewPagerAdapter;
import com.sydarix.common.CommonUtils;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

public class TrafficHostActivity extends TabActivity {
	private ImageButton leftDateButton;
	private ImageButton rightDateButton;
	TextView dateText;
	/**
	 * Set to CommonUtils.getToday() when the activity object is built and shown through
	 * formatDisplayDate in onCreate.
	 */
	String date = CommonUtils.getToday();
	int selectedTab = 0;

	private RadioGroup tabRadioGroup;
	RadioButton radioButton3G2G;
	RadioButton radioButtonWifi;
	RadioButton radioButton3G2GBar;
	RadioButton radioButtonWifiBar;
	private ArrayList<View> pageViews;
	ViewPager viewPager;

	private TabHost tabHost;
	LocalActivityManager activityManager;

	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.flowusedresport);

		// The manager is resumed before any child is started; children started afterwards are
		// brought up to the resumed state by the manager.
		activityManager = getLocalActivityManager();
		activityManager.dispatchResume();
		
		
		pageViews = new ArrayList<View>();
		leftDateButton = (ImageButton) findViewById(R.id.leftDate);
		rightDateButton = (ImageButton) findViewById(R.id.rightDate);
		dateText = (TextView) findViewById(R.id.date);
		dateText.setText(CommonUtils.formatDisplayDate(date));

		tabRadioGroup = (RadioGroup) findViewById(R.id.tab_radiogroup);
		radioButton3G2G = (RadioButton) findViewById(R.id.radio_button_3G2G);
		radioButtonWifi = (RadioButton) findViewById(R.id.radio_button_wifi);
		radioButton3G2GBar = (RadioButton) findViewById(R.id.radio_button_3G2G_bar);
		radioButtonWifiBar = (RadioButton) findViewById(R.id.radio_button_wifi_bar);
		
		//获取TABHOST容器
		tabHost = getTabHost();
		viewPager = (ViewPager) findViewById(R.id.viewPager);
		
		
		Intent intent_2G3G = new Intent(this,TrafficUsedReportActivity.class);
		intent_2G3G.putExtra("type", "gprs");

		Intent intent_Wifi = new Intent(this,
				TrafficUsedReportActivity.class);
		intent_Wifi.putExtra("type", "lockscreen");

		// Page order matters: index 0 is the gprs report and index 1 the lockscreen report, which
		// the isGoToNextPage check relies on; each tag identifies its child within the
		// LocalActivityManager.
		pageViews.add(createTabView("tab_2G/3G_flow", intent_2G3G));
		pageViews.add(createTabView("tab_lockedScreen_flow", intent_Wifi));
		viewPager.setAdapter(new WebViewPagerAdapter(pageViews));
		viewPager.setOnPageChangeListener(new TrafficHostPageChangeListener(this));

		activityManager = getLocalActivityManager();
		activityManager.dispatchResume();

		tabRadioGroup.setOnCheckedChangeListener(new TrafficHostRadioListener(this));
		
		leftDateButton.setOnClickListener(new TrafficHostQueryClickListener(this));
		rightDateButton.setOnClickListener(new TrafficHostDecrementClickListener(this));
		
		// Without the extra the default false keeps the pager on page 0.
		if (getIntent().getBooleanExtra("isGoToNextPage", false)) {
			viewPager.setCurrentItem(1);
		}
		
		// Logged on every creation, separately from the page start and end reported in onResume
		// and onPause.
		MobclickAgent.onEvent(getApplicationContext(), "TrafficHostActivity");
	}

	/**
	 * Starts the child activity under the tag and returns its window's decor view for use as a
	 * pager page; activityManager must be assigned before this is called.
	 */
	private View createTabView(String tag, Intent intent) {
		return activityManager.startActivity(tag, intent).getDecorView();
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
		MobclickAgent.onPageStart("TrafficHostActivity");
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
		MobclickAgent.onPageEnd("TrafficHostActivity");
	}

}
