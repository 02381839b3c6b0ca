/*
 * Hosts two TrafficRankFirewallActivity instances through the LocalActivityManager, one with type
 * 0 and one with type 1. Their decor views become the two pages of a ViewPager. onCreate also
 * increments an entry counter in preferences. Paging and the radio group are connected through
 * TabPageChangeListener and TabRadioCheckListener, both given this activity.
 */
package com.sydarix.businesslogicproject.app.activity;

import android.app.LocalActivityManager;
import android.app.TabActivity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TabHost;

import com.sydarix.businesslogicproject.R;
import com.sydarix.businesslogicproject.app.adapter.WebViewPagerAdapter;
import com.sydarix.common.PreferenceUtils;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

public class TrafficRankFirewallTabhostActivity extends TabActivity {

	/**
	 * The TabActivity's manager, which owns the two embedded activities started in startTab.
	 */
	private LocalActivityManager activityManager;
	// 子页面集合
	ViewPager viewPager;
	private ArrayList<View> pageViews;
	private RadioGroup tabGroup;
	RadioButton radio3G2G;
	RadioButton radioWifi;
	RadioButton radio3G2GBar;
	RadioButton radioWifiBar;
	private TabHost tabHost;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.trafficrankfiretabhost);
		// 增加次数
		Context context = getApplicationContext();
		// Same read-increment-write counter as the other screens; the first entry stores 1.
		int network_control_count = PreferenceUtils.getInt(context,
				"property_name", "network_control_count", 0);
		network_control_count++;
		PreferenceUtils.putInt(context, "property_name",
				"network_control_count", network_control_count);

		activityManager = getLocalActivityManager();
		// Called before startTab, so the manager is already resumed when the two pages start.
		activityManager.dispatchResume();
		pageViews = new ArrayList<View>();
		tabGroup = (RadioGroup) findViewById(R.id.tab_radiogroup);
		radio3G2G = (RadioButton) findViewById(R.id.radio_button_3G2G);// tab3G+2G
		radioWifi = (RadioButton) findViewById(R.id.radio_button_wifi);// tabwifi
		radio3G2GBar = (RadioButton) findViewById(R.id.radio_button_3G2G_bar);
		radioWifiBar = (RadioButton) findViewById(R.id.radio_button_wifi_bar);
		tabHost = getTabHost();
		viewPager = (ViewPager) findViewById(R.id.viewPager);

		Intent intent3G2G = new Intent(this, TrafficRankFirewallActivity.class);
		// TrafficRankFirewallActivity reads this extra as rankType: 0 for the first page, 1 for
		// the second.
		intent3G2G.putExtra("type", 0);
		Intent intentWifi = new Intent(this, TrafficRankFirewallActivity.class);
		intentWifi.putExtra("type", 1);
		// The order of these adds sets the page indexes: 2G/3G is 0 and wifi is 1. Each tab name
		// must be distinct, because the manager keys embedded activities by name.
		pageViews.add(startTab("tab_2G/3G_flow", intent3G2G));
		pageViews.add(startTab("tab_wifi_flow", intentWifi));

		// 默认加载2G/3G视图
		viewPager.setAdapter(new WebViewPagerAdapter(pageViews));
		viewPager.setOnPageChangeListener(new TabPageChangeListener(this));
		tabGroup.setOnCheckedChangeListener(new TabRadioCheckListener(this));

	}

	/** 加载子窗口 */
	private View startTab(String name, Intent intent) {
		// Shows the embedded activity's whole decor view as a pager page.
		return activityManager.startActivity(name, intent).getDecorView();
	}

	@Override
	public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("TrafficRankFirewallTabhostActivity");
		MobclickAgent.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("TrafficRankFirewallTabhostActivity");
		MobclickAgent.onPause(this);
	}
}
