/*
 * Shows the list returned by AppTrafficManager.getAppTraffic(1) in a ListView through
 * InfoListAdapter, and reports page start and end to MobclickAgent on resume and pause.
 */
package com.sydarix.businesslogicproject.app.activity;

import android.app.Activity;
import android.os.Bundle;
import android.widget.ListView;

import com.sydarix.businesslogicproject.R;
import com.sydarix.businesslogicproject.app.adapter.InfoListAdapter;
import com.sydarix.storetraffic.bean.NameInfo;
import com.sydarix.storetraffic.manager.AppTrafficManager;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

public class SuspiciousInformationActivity extends Activity{
	
	private ListView listView;
	private ArrayList<NameInfo> infoList;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.suspiciousinformation);
		listView = (ListView)findViewById(R.id.listview);
		// Fetched once in onCreate and not reloaded in onResume, so the list reflects the data at
		// the moment the screen was opened.
		infoList = AppTrafficManager.getInstance(getApplicationContext()).getAppTraffic(1);
		listView.setAdapter(new InfoListAdapter(getApplicationContext(),infoList));
	}
	
	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("SuspiciousInformationActivity");
		MobclickAgent.onResume(this);
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("SuspiciousInformationActivity");
		MobclickAgent.onPause(this);
	}

}
