/*
 * Screen that lists the apps recorded for a lock period, taken from an AppsTrafficLockedInfos
 * passed in the launching intent. It also shows the total traffic, split into value and unit, and
 * the start-end time range. Its title bar button goes back to MainActivity.
 */
package com.sydarix.storetraffic;

import android.app.ListActivity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.sydarix.common.CommonUtils;
import com.sydarix.storetraffic.bean.AppsTrafficLockedInfos;
import com.sydarix.businesslogicproject.browser.myview.TitleBarViewForTwoButton;

//已锁定app
public class LockActivity extends ListActivity{

	/**
	 * Bound to lockTime and filled with the time range; startTimeView holds the traffic value and
	 * endTimeView holds its unit.
	 */
	private TextView trafficView;
	private TextView startTimeView;
	private TextView endTimeView;
	private TitleBarViewForTwoButton titleBar;

	@Override
	protected void onCreate(Bundle arg0) {
		super.onCreate(arg0);
		setContentView(R.layout.lock);
		trafficView = (TextView) findViewById(R.id.lockTime);
		startTimeView = (TextView) findViewById(R.id.lockedTraffic);
		endTimeView = (TextView) findViewById(R.id.trafficUnit);
		titleBar = (TitleBarViewForTwoButton) findViewById(R.id.titleBar);

		// 获取传递过来的参数
		Intent intent = getIntent();
		// Needs the extra under "data"; without it lockedInfos is null and building the adapter
		// throws.
		AppsTrafficLockedInfos lockedInfos = (AppsTrafficLockedInfos) intent
				.getSerializableExtra("data");
		
		TrafficListAdapter myAdapter = new TrafficListAdapter(
				getApplicationContext(), lockedInfos.getLockedInfos());
		setListAdapter(myAdapter);

		String trafficvalue = lockedInfos.getStrLockedTraffic(); // 流量值和单位
		// The result is read as the value at index 0 and the unit at index 1.
		String[] trafficvalueandunits = CommonUtils.splitValueAndUnit(false,
				trafficvalue);
		//设置流量
		startTimeView.setText(trafficvalueandunits[0]);
		endTimeView.setText(trafficvalueandunits[1]);

		//设置返回按钮监听
		titleBar.setButtonClickListener(new ReturnToMainListener(this));
		
		// The two times are joined with a hyphen exactly as stored, with no formatting here.
		trafficView.setText(lockedInfos.getStartTime() + "-"
				+ lockedInfos.getEndTime());
	}
}
