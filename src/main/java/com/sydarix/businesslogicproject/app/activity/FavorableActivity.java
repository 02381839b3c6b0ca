/*
 * Lists promotions in a pull-to-refresh list. onCreate bumps a stored entry counter, installs the
 * refresh listener and runs an initial load in the background, while loadData starts an
 * asynchronous task for a given msid. showLoadedData then fills or refreshes the adapter and
 * always ends the refresh.
 */
package com.sydarix.businesslogicproject.app.activity;

import android.app.ListActivity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.sydarix.businesslogicproject.R;
import com.sydarix.businesslogicproject.app.adapter.FavAdapter;
import com.sydarix.common.CommonUtils;
import com.sydarix.common.PreferenceUtils;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

public class FavorableActivity extends ListActivity {

	PullToRefreshListView refreshList;
	FavAdapter adapter;
	Handler handler = new Handler();
	// 是否自动加载
	public boolean autoLoad = true;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.favorable);

		refreshList = (PullToRefreshListView) findViewById(R.id.list);
		// 每次进入增加统计
		final Context appContext = this.getApplicationContext();
		// The count is read and written under the "property_name" preference group and defaults to
		// 0 when absent, so the first entry stores 1.
		int cur = PreferenceUtils.getInt(appContext, "property_name", "promotion_startup_count", 0);
		PreferenceUtils.putInt(appContext, "property_name", "promotion_startup_count", cur + 1);

		refreshList.setOnRefreshListener(new FavorableRefreshListener(FavorableActivity.this));
		CommonUtils.execute(new FavorableLoadRunnable(FavorableActivity.this));
	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("FavorableActivity");
		MobclickAgent.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("FavorableActivity");
		MobclickAgent.onPause(this);
	}

	/**
	 * 加载数据
	 */
	public final void loadData(String msid) {
		new FavorableLoadTask(this, msid).execute();

	}

	/**
	 * 显示加载到的数据并结束刷新
	 */
	static void showLoadedData(FavorableActivity activity, List list, String msid) {
		// A null list leaves the current adapter and its items untouched, but the refresh is still
		// completed below.
		if (list != null) {
			// A new item listener is built for every non-null result and set on both paths, so
			// clicks resolve positions against the latest list.
			FavorableItemClickListener itemListener = new FavorableItemClickListener(activity, list);
			// The adapter is created once, on the first non-null result; later results go through
			// updateData instead.
			if (activity.adapter == null) {
				activity.adapter = new FavAdapter(activity.getApplicationContext(), list);
				activity.refreshList.setAdapter(activity.adapter);
				activity.refreshList.setOnItemClickListener(itemListener);
			} else {
				activity.adapter.updateData(activity.getApplicationContext(), list);
				activity.refreshList.setOnItemClickListener(itemListener);
			}
		}
		activity.refreshList.onRefreshComplete();
	}

}
