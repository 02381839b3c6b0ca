package com.sydarix.businesslogicproject.app.home;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.image.loader.ImageLoader;
import com.sydarix.businesslogicproject.R;
import com.sydarix.businesslogicproject.app.activity.NavigationActivity;
import com.sydarix.businesslogicproject.app.view.PullLayout;
import com.sydarix.businesslogicproject.browser.fragment.HistoryFragment;
import com.sydarix.businesslogicproject.browser.model.UrlInfo;
import com.sydarix.businesslogicproject.browser.storage.StoreQueries;
import com.sydarix.common.CommonUtils;
import com.sydarix.common.PreferenceUtils;
import com.umeng.analytics.MobclickAgent;

import java.lang.reflect.Field;
import java.util.List;

/**
 * Navigation page holding the search engine icon row and two child fragments placed in
 * R.id.contain.
 */
public final class NavigationBarFragment extends Fragment implements
		View.OnClickListener {
	private NavigationActivity activity;
	private android.support.v4.app.h host;
	private HistoryFragment tabFragment;
	private HotRecommendFragment bookmarkFragment;
	private List<UrlInfo> items;
	private LinearLayout searchBar;
	private View rootView;
	@Override
	public final View a(LayoutInflater inflater, ViewGroup container) {
		// The root view is inflated once and reused. On later calls it is detached from its
		// previous parent before being returned again.
		if(rootView == null){
			rootView = inflater.inflate(R.layout.net_navigation_fragment, null);
		}else{
		((ViewGroup)rootView.getParent()).removeAllViews();
		}
		searchBar = (LinearLayout) rootView.findViewById(R.id.search_bar);
		PullLayout pullLayout = (PullLayout) rootView.findViewById(R.id.pullLayout);
		pullLayout.reset();

		// During first load the icon row is hidden. reloadData fills it in once loading completes.
		if (PreferenceUtils.getBoolean(activity.getApplicationContext(),  "property_name", "navigationfragment_firstload", false)) {searchBar.setVisibility(View.INVISIBLE);
		} else {
			// Each child of the row must be an ImageView. Children beyond the item count are
			// hidden, so for example 5 slots with 3 engines leaves slots 3 and 4 invisible.
			for (int i = 0; i < searchBar.getChildCount(); i++) {
				ImageView view = (ImageView) searchBar.getChildAt(i);
				if (i >= items.size()) {
					view.setVisibility(View.INVISIBLE);
				} else {
					UrlInfo item = items.get(i);
					view.setVisibility(View.VISIBLE);
					ImageLoader
							.getInstance(activity.getApplicationContext(),
									activity.getString(R.string.cache_dir)).displayImage(
									item.url, view, 1, R.drawable.chinamobile);
					// The view id is set to the item index; onClick relies on this to find the
					// UrlInfo.
					view.setId(i);
					view.setOnClickListener(this);
				}
			}
		}
		return rootView;
	}

	@Override
	public final void b(Bundle savedInstanceState) {
		super.b(savedInstanceState);
		activity = (NavigationActivity) b();
		// Engine items are loaded when the fragment is created. The view code assumes the list is
		// non-null.
		items = StoreQueries.getSearchEngines(activity);

	}

	@Override
	public final void a(View view, Bundle savedInstanceState) {
		super.a(view, savedInstanceState);
		
		// The fragment manager is cached on first use and reused afterwards.
		if(host==null){
		    host = d();
		}
		activity = (NavigationActivity) b();
		android.support.v4.app.p transaction = host.a();
		// Children are added only the first time, so recreating the view does not add them again.
		if (tabFragment == null) {
			tabFragment = new HistoryFragment();
			transaction.a(R.id.contain, tabFragment);
		}
		if (bookmarkFragment == null) {
			bookmarkFragment = new HotRecommendFragment();
			transaction.a(R.id.contain, bookmarkFragment);
		}
		try {
			// A failing commit is printed and ignored, leaving the children unadded.
			transaction.b();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	/**
	 * Reloads the engine list, shows the icon row, and replaces both child fragments with fresh
	 * instances. Requires the view to have been created, since rootView is dereferenced.
	 */
	public final void reloadData(){
		searchBar = (LinearLayout) rootView.findViewById(R.id.search_bar);
		items = StoreQueries.getSearchEngines(activity);
		searchBar.setVisibility(View.VISIBLE);
		final PullLayout pullLayout = (PullLayout) rootView.findViewById(R.id.pullLayout);
		pullLayout.reset();
			System.out.println("出现");
			searchBar.setVisibility(View.VISIBLE);
			for (int i = 0; i < searchBar.getChildCount(); i++) {
				ImageView view = (ImageView) searchBar.getChildAt(i);
				if (i >= items.size()) {
					view.setVisibility(View.INVISIBLE);
				} else {
					UrlInfo item = items.get(i);
					view.setVisibility(View.VISIBLE);
					ImageLoader.getInstance(activity.getApplicationContext(),activity.getString(R.string.cache_dir))
							.displayImage(item.url, view, 1, R.drawable.chinamobile);
					view.setId(i);
					view.setOnClickListener(NavigationBarFragment.this);
				}
			}
			if(host==null){
				host = d();
			}
			android.support.v4.app.p transaction = host.a();
			if (tabFragment != null) {
				tabFragment = new HistoryFragment();
				// When a tab fragment existed, a new one replaces whatever is in the container;
				// otherwise it is added.
				transaction.b(R.id.contain, tabFragment);
			}else{
				tabFragment = new HistoryFragment();
				transaction.a(R.id.contain, tabFragment);
			}
			if (tabFragment != null) {
				bookmarkFragment = new HotRecommendFragment();
				transaction.b(R.id.contain, bookmarkFragment);
			}else{
				bookmarkFragment = new HotRecommendFragment();
				transaction.a(R.id.contain, bookmarkFragment);
			}
			try {
				transaction.b();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	public final void onClick(View v) {
		// The item is looked up by view id, which was set to its list index when the row was
		// filled.
		UrlInfo urlInfo = items.get(v.getId());
		// The keyword determines which analytics event is logged. Items with other keywords are
		// still opened, but without an event.
		if ("应用".equals(urlInfo.keyword)) {
			MobclickAgent.onEvent(b(),
					"Navigation_application");
		} else if ("小说".equals(urlInfo.keyword)) {

			MobclickAgent.onEvent(b(),
					"Navigation_story");
		} else if ("游戏".equals(urlInfo.keyword)) {
			MobclickAgent.onEvent(b(),
					"Navigation_game");
		} else if ("购物".equals(urlInfo.keyword)) {
			MobclickAgent.onEvent(b(),
					"Navigation_shopping");
		} else if ("视频".equals(urlInfo.keyword)) {

			MobclickAgent.onEvent(b(),
					"Navigation_video");
		}

		activity.openNavigationItem(urlInfo);
	}
	public final void refreshBookmarks() {
        // The refresh runs through CommonUtils.execute with the current bookmarkFragment, which
        // may be null if no view has been set up yet.
        CommonUtils.execute(new RefreshBookmarksTask(bookmarkFragment));
    }
	public final HistoryFragment getTabFragment() {
		return tabFragment;
	}
    @Override
    public final void u() {
    	super.u();
    	// Clears Fragment's private field "u" through reflection.
    	try {
    		Field childFragmentManager = Fragment.class
    				.getDeclaredField("u");
    		childFragmentManager.setAccessible(true);
    		childFragmentManager.set(this, null);
    		
    	} catch (Exception e) {
    	}
    }
}
