/*
 * Shows the AppsTrafficLockedInfos passed as the Serializable "data" extra: its locked-app list
 * through LockedListAdapter, its locked traffic split into number and unit, and its start–end time
 * range. A tip line states the current lock-screen reminder threshold read from UserSettings.
 * Clicks on the tip, the title bar buttons and list items go to listener classes that receive this
 * activity.
 */
package com.sydarix.businesslogicproject.app.activity;

import android.app.Activity;
import android.os.Bundle;
import android.widget.ListView;
import android.widget.TextView;

import com.sydarix.businesslogicproject.R;
import com.sydarix.businesslogicproject.app.adapter.LockedListAdapter;
import com.sydarix.businesslogicproject.browser.myview.TitleBarViewForTwoButton;
import com.sydarix.businesslogicproject.repository.UserSettings;
import com.sydarix.common.CommonUtils;
import com.sydarix.storetraffic.bean.AppsTrafficLockedInfos;
import com.umeng.analytics.MobclickAgent;

public class TrafficLockedActivity extends Activity{
	
	private TextView timeText;
	private TextView trafficText;
	private TextView unitText;
	private TitleBarViewForTwoButton titleBar;
	private TextView tipText;
	private ListView listView;
	AppsTrafficLockedInfos trafficData;
	/**
	 * Stays "" when the stored setting matches none of the four known values, so the tip then
	 * shows no threshold.
	 */
	String limitText = "";
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.traffic_locked);
		timeText = (TextView)findViewById(R.id.txtTime);
		trafficText = (TextView)findViewById(R.id.txtTraffic);
		unitText = (TextView)findViewById(R.id.txtUnit);
		titleBar = (TitleBarViewForTwoButton)findViewById(R.id.relativeTitleBar);
		tipText = (TextView)findViewById(R.id.txtTip);
		listView = (ListView)findViewById(R.id.list);
		// Precondition: the launching intent must carry "data"; if it is absent this is null and
		// the following calls throw NullPointerException.
		trafficData = (AppsTrafficLockedInfos) (getIntent().getSerializableExtra("data"));
		listView.setAdapter(new LockedListAdapter(this, trafficData.getLockedInfos()));
		

		// The returned array holds the numeric part at index 0 and the unit at index 1, as used
		// just below.
		String[] dataUnit = CommonUtils.splitValueAndUnit(false, trafficData.getStrLockedTraffic());
		
		// 设置显示流量和单位
		trafficText.setText(dataUnit[0]);
		unitText.setText(dataUnit[1]);
		titleBar.setButtonClickListener(new TrafficLockedDialClickListener(this));
		timeText.setText(trafficData.getStartTime()+"-"+trafficData.getEndTime());
		
		// Setting 0 maps to the 10K label, 1 to 200K, 2 to 500K and 3 to 1M; each branch reads the
		// setting again rather than reusing one value.
		if (UserSettings.getLockScreenTrafficSetting(getApplicationContext()) == 0) {
			limitText = "大于10K";
		} else if ((UserSettings.getLockScreenTrafficSetting(getApplicationContext())) == 1) {
			limitText = "大于200K";
		} else if ((UserSettings.getLockScreenTrafficSetting(getApplicationContext())) == 2) {
			limitText = "大于500K";
		} else if ((UserSettings.getLockScreenTrafficSetting(getApplicationContext())) == 3) {
			limitText = "大于1M";
		}
		tipText.setText("提醒太频繁？目前设置为超过" + limitText + "提醒");
		
		tipText.setOnClickListener(new TrafficLockedSettingsClickListener(this));
		listView.setOnItemClickListener(new TrafficLockedItemClickListener(this));
		}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("TrafficLockedActivity");
		MobclickAgent.onResume(this);
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("TrafficLockedActivity");
		MobclickAgent.onPause(this);
	}


}
