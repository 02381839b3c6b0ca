/*
 * Shows two pull-to-refresh lists, hot content and app recommendations, as pages 0 and 1 of a
 * ViewPager switched by two radio buttons. onCreate first fills each list from rows already stored
 * in NameStore, then runs HotRecommendLoadRunnable in the background. loadData starts a
 * HotRecommendLoadTask for one msid. showLoadedData routes each result to the matching list,
 * creating that list's adapter on first use and updating it afterwards, and ends that list's
 * refresh. The two lists use separate refresh listeners.
 */
package com.sydarix.businesslogicproject.app.activity;

import android.app.ListActivity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.RadioButton;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.sydarix.businesslogicproject.R;
import com.sydarix.businesslogicproject.app.adapter.AppRecommendAdapter;
import com.sydarix.businesslogicproject.app.adapter.HotContentAdapter;
import com.sydarix.businesslogicproject.app.adapter.WebViewPagerAdapter;
import com.sydarix.businesslogicproject.bean.NewActivityInfo;
import com.sydarix.businesslogicproject.repository.NameStore;
import com.sydarix.common.CommonUtils;
import com.sydarix.common.PreferenceUtils;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public class HotRecommendActivity extends ListActivity {

	// 下拉刷新
	PullToRefreshListView hotListView;
	PullToRefreshListView recommendListView;

	RadioButton hotContentButton;
	RadioButton appRecommendButton;

	RadioButton hotContentBarButton;
	RadioButton appRecommendBarButton;

	HotContentAdapter hotAdapter;
	AppRecommendAdapter recommendAdapter;
	// 铺载listview的数据源
	List<NewActivityInfo> hotList;

	ViewPager viewPager;

	Handler handler = new Handler();
	// 是否自动加载
	public boolean autoLoad = true;
	/**
	 * The pages are kept in tab order: hotListView is added first and recommendListView second, so
	 * setCurrentItem(0) below opens on hot content.
	 */
	ArrayList<View> pages = new ArrayList<View>();


	@Override
	protected void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.hotrecommend);

		hotListView = (PullToRefreshListView) findViewById(R.id.list_hot);
		recommendListView = (PullToRefreshListView) findViewById(R.id.list_appRecommend);

		hotContentButton = (RadioButton) findViewById(R.id.radio_button_hotContent);
		appRecommendButton = (RadioButton) findViewById(R.id.radio_button_appRecommend);
		hotContentBarButton = (RadioButton) findViewById(R.id.radio_button_hotContent_bar);
		appRecommendBarButton = (RadioButton) findViewById(R.id.radio_button_appRecommend_bar);

		viewPager = (ViewPager) findViewById(R.id.viewpager);

		// 查询数据库，如果有数据就显示。
		hotList = NameStore.getInstance(getApplicationContext()).listAll();
		// An empty stored list leaves hotAdapter null, so the first loaded hot result later
		// creates the adapter instead of updating it.
		if (hotList.size() != 0) {
			hotAdapter = new HotContentAdapter(getApplicationContext(), hotList);
			hotListView.setAdapter(hotAdapter);
		}

		// Replaced by a HotRecommendListItemClick once a non-null hot result is shown.
		hotListView.setOnItemClickListener(new HotRecommendItemClick(HotRecommendActivity.this));

		// Only rows stored for the "P0" key are read here; an empty result likewise leaves
		// recommendAdapter null until a "P" result arrives.
		List<NewActivityInfo> appRecommendList = NameStore.getInstance(getApplicationContext()).listFor("P0");
		if (appRecommendList.size() != 0) {
			recommendAdapter = new AppRecommendAdapter(getApplicationContext(), appRecommendList);
			recommendListView.setAdapter(recommendAdapter);
		}

		
		pages.add(hotListView);
		pages.add(recommendListView);
		viewPager.setAdapter(new WebViewPagerAdapter(pages));

		viewPager.setOnPageChangeListener(new HotRecommendPageChangeListener(HotRecommendActivity.this));

		hotContentButton.setOnClickListener(new HotRecommendFirstTabClick(HotRecommendActivity.this));
		appRecommendButton.setOnClickListener(new HotRecommendSecondTabClick(HotRecommendActivity.this));

		hotListView.setOnRefreshListener(new HotRecommendRefreshAllListener(HotRecommendActivity.this));
		recommendListView.setOnRefreshListener(new HotRecommendRefreshPageListener(HotRecommendActivity.this));

		// The stored rows were attached above before this background load starts, so they are
		// displayed without waiting for it.
		CommonUtils.execute(new HotRecommendLoadRunnable(HotRecommendActivity.this));

		// 每次进入推荐中心增加统计
		final Context appContext = this.getApplicationContext();
		int cur = PreferenceUtils.getInt(appContext, "property_name", "homerecommend_enter_count", 0);
		PreferenceUtils.putInt(appContext, "property_name", "homerecommend_enter_count", cur + 1);

		viewPager.setCurrentItem(0);
		// statistics count
		MobclickAgent.onEvent(this.getApplicationContext(), "HotRecommendActivity");

	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("HotRecommendActivity");
		MobclickAgent.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("HotRecommendActivity");
		MobclickAgent.onPause(this);
	}

	public final void loadData(String msid) {
		// 另起线程做事情
		new HotRecommendLoadTask(HotRecommendActivity.this, msid).execute();
	}

	/**
	 * 按类型（"A" 热门内容，"P" 应用推荐）显示加载到的数据并结束刷新
	 */
	static void showLoadedData(HotRecommendActivity activity, List list, String type) {
		if (list != null) {
			// Built for each non-null result but installed only on the hot list; the
			// recommendation path does not use it.
			HotRecommendListItemClick itemListener = new HotRecommendListItemClick(activity, list);
			if ("A".equals(type)) {
				if (activity.hotAdapter == null) {
					activity.hotAdapter = new HotContentAdapter(activity.getApplicationContext(), list);
					activity.hotListView.setAdapter(activity.hotAdapter);
					activity.hotListView.setOnItemClickListener(itemListener);
				} else {
					activity.hotAdapter.updateData(activity, list);
					activity.hotListView.setOnItemClickListener(itemListener);
				}
			} else if ("P".equals(type)) {
				if (activity.recommendAdapter == null) {
					activity.recommendAdapter = new AppRecommendAdapter(activity, list);
					activity.recommendListView.setAdapter(activity.recommendAdapter);
				} else {
					activity.recommendAdapter.updateData(activity, list);
				}
			}
		}
		// The refresh ends even when the list is null, so a null result still stops the pull
		// indicator of its list. Any type other than "A" or "P" changes no list and ends no
		// refresh.
		if ("A".equals(type)) {
			activity.hotListView.onRefreshComplete();
		} else if ("P".equals(type)) {
			activity.recommendListView.onRefreshComplete();
		}
	}

}
