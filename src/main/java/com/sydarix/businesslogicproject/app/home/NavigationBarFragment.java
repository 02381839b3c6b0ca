/*
 * Shows the first navigation page: a row of search-engine icons built from
 * StoreQueries.getSearchEngines, plus a HistoryFragment and a HotRecommendFragment stacked in one
 * container. onCreate loads the activity and the item list, and onCreateView binds that list into
 * the icon row. onViewCreated adds the two children once, and reloadData later rebinds the row and
 * replaces both children. Each icon's view id is set to its list index, so onClick can map a tap
 * back to its UrlInfo and hand it to the activity. While a stored first-load flag is set, the icon
 * row stays hidden until reloadData runs.
 */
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

public final class NavigationBarFragment extends Fragment implements
		View.OnClickListener {
	private NavigationActivity activity;
	private android.support.v4.app.FragmentManager host;
	private HistoryFragment tabFragment;
	private HotRecommendFragment bookmarkFragment;
	/**
	 * Search-engine entries: position i backs the i-th icon in searchBar, and onClick indexes this
	 * list by view id, so it must match what was last bound.
	 */
	private List<UrlInfo> items;
	private LinearLayout searchBar;
	/**
	 * Kept across view recreation so the same inflated hierarchy is reused.
	 */
	private View rootView;
	@Override
	public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Inflated with a null parent, so nothing is attached here; the framework attaches the
		// returned view.
		if(rootView == null){
			rootView = inflater.inflate(R.layout.net_navigation_fragment, null);
		}else{
		// A reused root may still hang on its old container, and a View can have only one parent,
		// so it is detached before being returned again.
		ViewGroup parent = (ViewGroup) rootView.getParent();
		if (parent != null) {
			parent.removeView(rootView);
		}
		}
		searchBar = (LinearLayout) rootView.findViewById(R.id.search_bar);
		PullLayout pullLayout = (PullLayout) rootView.findViewById(R.id.pullLayout);
		pullLayout.showSearchBar();

		// While the first-load flag is true the row stays invisible;
		// NavigationFragment.onFirstLoadDone clears the flag and calls reloadData to fill it.
		if (PreferenceUtils.getBoolean(activity.getApplicationContext(),  "property_name", "navigationfragment_firstload", false)) {searchBar.setVisibility(View.INVISIBLE);
		} else {
			// Every child of the row is cast to ImageView, and children past items.size() are
			// hidden; for example, 5 icons and 3 engines leave icons 3 and 4 invisible.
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
					// Replaces the layout id with the list index, which onClick uses to look up
					// the entry.
					view.setId(i);
					view.setOnClickListener(this);
				}
			}
		}
		return rootView;
	}

	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// onCreate runs before onCreateView, so activity and items are ready when the icons are
		// bound.
		activity = (NavigationActivity) getActivity();
		items = StoreQueries.getSearchEngines(activity);

	}

	@Override
	public final void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		
		// The child manager is cached on first use and reused by reloadData.
		if(host==null){
		    host = getChildFragmentManager();
		}
		activity = (NavigationActivity) getActivity();
		android.support.v4.app.FragmentTransaction transaction = host.beginTransaction();
		// Children are added only when missing, so recreating the view does not add second copies.
		if (tabFragment == null) {
			tabFragment = new HistoryFragment();
			transaction.add(R.id.contain, tabFragment);
		}
		if (bookmarkFragment == null) {
			bookmarkFragment = new HotRecommendFragment();
			transaction.add(R.id.contain, bookmarkFragment);
		}
		// commit throws IllegalStateException once the host's state has been saved; the error is
		// printed and the transaction is dropped.
		try {
			transaction.commit();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	/**
	 * Re-reads the engine list, makes the row visible regardless of the first-load flag, rebinds
	 * every icon, then swaps both child fragments for new instances in one transaction. Needs
	 * onCreateView to have run, since it reads from rootView.
	 */
	public final void reloadData(){
		searchBar = (LinearLayout) rootView.findViewById(R.id.search_bar);
		items = StoreQueries.getSearchEngines(activity);
		searchBar.setVisibility(View.VISIBLE);
		final PullLayout pullLayout = (PullLayout) rootView.findViewById(R.id.pullLayout);
		pullLayout.showSearchBar();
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
				host = getChildFragmentManager();
			}
			android.support.v4.app.FragmentTransaction transaction = host.beginTransaction();
			// Old children are removed and fresh ones added, so both stay in the container.
			if (tabFragment != null) {
				transaction.remove(tabFragment);
			}
			tabFragment = new HistoryFragment();
			transaction.add(R.id.contain, tabFragment);
			if (bookmarkFragment != null) {
				transaction.remove(bookmarkFragment);
			}
			bookmarkFragment = new HotRecommendFragment();
			transaction.add(R.id.contain, bookmarkFragment);
			try {
				transaction.commit();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	public final void onClick(View v) {
		// The id is the list index set during binding, so this fetches the tapped engine.
		UrlInfo urlInfo = items.get(v.getId());
		// Five known keywords each send their own analytics event; any other keyword sends none,
		// but every tap still opens the item.
		if ("应用".equals(urlInfo.keyword)) {
			MobclickAgent.onEvent(getActivity(),
					"Navigation_application");
		} else if ("小说".equals(urlInfo.keyword)) {

			MobclickAgent.onEvent(getActivity(),
					"Navigation_story");
		} else if ("游戏".equals(urlInfo.keyword)) {
			MobclickAgent.onEvent(getActivity(),
					"Navigation_game");
		} else if ("购物".equals(urlInfo.keyword)) {
			MobclickAgent.onEvent(getActivity(),
					"Navigation_shopping");
		} else if ("视频".equals(urlInfo.keyword)) {

			MobclickAgent.onEvent(getActivity(),
					"Navigation_video");
		}

		activity.openNavigationItem(urlInfo);
	}
	public final void refreshBookmarks() {
        // Runs a FetchSidTask built with the current bookmarkFragment through CommonUtils.execute;
        // bookmarkFragment is null until onViewCreated or reloadData has run.
        CommonUtils.execute(new FetchSidTask(bookmarkFragment));
    }
	public final HistoryFragment getTabFragment() {
		return tabFragment;
	}
    @Override
    public final void onDetach() {
    	super.onDetach();
    	// Clears Fragment's private field mChildFragmentManager through reflection.
    	try {
    		// With the field null, the next getChildFragmentManager call builds a new manager. Any
    		// failure, such as the field not existing, is swallowed here, unlike
    		// NavigationFragment.onDetach, which rethrows.
    		Field childFragmentManager = Fragment.class
    				.getDeclaredField("mChildFragmentManager");
    		childFragmentManager.setAccessible(true);
    		childFragmentManager.set(this, null);
    		
    	} catch (Exception e) {
    	}
    }
}
