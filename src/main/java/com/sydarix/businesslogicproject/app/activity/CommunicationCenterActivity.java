/*
 * Shows a pull-to-refresh list: onCreate loads data once through CommunicationLoadTask, and the
 * refresh listener gets the activity so it can call loadData again.
 */
package com.sydarix.businesslogicproject.app.activity;

import android.app.Activity;
import android.os.Bundle;

import com.sydarix.businesslogicproject.R;
import com.sydarix.businesslogicproject.app.view.PullToRefreshListView;
import com.umeng.analytics.MobclickAgent;

public class CommunicationCenterActivity extends Activity{
	PullToRefreshListView listView;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.communication_center);
		
		listView = (PullToRefreshListView) findViewById(R.id.listView);
		
		loadData();
		
		listView.setRefreshListener(new CommunicationRefreshListener(this));
	}

	/**
	 * Builds a new task on each call, so repeated refreshes each start their own load.
	 */
	final void loadData(){
		new CommunicationLoadTask(this).execute();
	}
	
	@Override
	public void onResume() {
		super.onResume();
		// Umeng page tracking, paired with onPageEnd in onPause.
		MobclickAgent.onPageStart("CommunicationCenterActivity");
		MobclickAgent.onResume(CommunicationCenterActivity.this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("CommunicationCenterActivity");
		MobclickAgent.onPause(CommunicationCenterActivity.this);
	}

}
