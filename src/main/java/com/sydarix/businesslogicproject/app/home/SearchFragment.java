/*
 * Search page: an engine picker list, a result list filled by background lookups, and a two-page
 * pager of hot words and history with two radio groups acting as tabs. onCreateView wires the
 * lists to EngineClickListener, KeyboardHideTouchListener and ResultClickListener, and
 * onViewCreated sets up the pager and the tab listeners. toggleEngineList and showSearchResults
 * use those views, so they must be called after the view exists. The package-private fields are
 * shared state read and written by the helper classes, and handler is how background work returns
 * results to the views.
 */
package com.sydarix.businesslogicproject.app.home;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.image.loader.ImageLoader;
import com.sydarix.businesslogicproject.R;
import com.sydarix.businesslogicproject.browser.model.UrlInfo;
import com.sydarix.businesslogicproject.browser.model.WebListInfo;
import com.sydarix.businesslogicproject.browser.storage.StoreQueries;
import com.sydarix.businesslogicproject.browser.fragment.HistoryListFragment;
import com.sydarix.common.CommonUtils;

import java.util.ArrayList;
import java.util.List;

public final class SearchFragment extends Fragment {

    /**
     * Set in onCreateView and again in toggleEngineList if still null. Helpers use it as a context
     * and cast it to listener interfaces.
     */
    Activity activity;
    /**
     * Upper tab group; a change to its checked button moves the pager through TabCheckedListener.
     */
    RadioGroup tabGroup;

    /**
     * Second tab group. It is only updated to mirror tabGroup and the pager; no listener is set on
     * it here.
     */
    RadioGroup tabGroupBar;

    private ViewGroup contentView;

    /**
     * Shown and hidden by toggleEngineList; EngineClickListener hides it after a pick.
     */
    ListView engineList;

    private ListAdapter engineAdapter;

    /**
     * Null until the first toggleEngineList call, which loads it once and appends two built-in
     * entries. Its indices match the engineList rows.
     */
    List<UrlInfo> engines; // 搜索引擎列表

    // search results
    com.sydarix.businesslogicproject.browser.adapter.SiteListAdapter resultAdapter;

    /**
     * Hot words, then history, then sites, built by LoadResultsRunnable. resultCount is the number
     * of hot-word rows at the front.
     */
    ArrayList<WebListInfo> results;
    int resultCount;

    ListView resultList;
    /**
     * Created with the fragment. The runnables that touch views are posted here.
     */
    Handler handler = new Handler();

    /**
     * Application context passed to the HotWordStore and HistoryStore singletons during background
     * lookups.
     */
    Context appContext;

    ViewPager viewPager;
    /**
     * Created lazily by whichever runs first, SearchPagerAdapter.getItem or EngineClickListener,
     * and then shared by both.
     */
    HotWordFragment hotwordFragment;
    private HistoryListFragment historyFragment;
    /**
     * Kept so a hot-word fragment created later by the pager still gets this search type.
     */
    private int currentPage; // 用来选择搜索引擎


    /**
     * Set the search type used by the hot word page.
     *
     * @param pageIndex
     */
    public final void setCurrentPage(int pageIndex) {
        // The value is stored before the null check, so getItem(0) applies it if the hot-word
        // fragment does not exist yet.
        currentPage = pageIndex;
        if (hotwordFragment != null) {
            hotwordFragment.setSearchType(pageIndex);
        }
    }

    /**
     * Show or hide the search engines list.
     */
    public final void toggleEngineList() {
        if (activity == null) {
            activity = this.getActivity();
        }

        // The list and adapter are built once and reused, so engines added to the store after the
        // first call are not shown.
        if (engines == null) {
            engines = StoreQueries.getSearchEngines(activity);

            // add baidu and sogou
            UrlInfo baidu = new UrlInfo();
            baidu.title = "http://www.baidu.com/s?wd=";
            baidu.type = 0;
            baidu.keyword = "百度";
            // Both built-in entries go after the stored engines with type 0. Their keywords are
            // what EngineClickListener and SuggestionAdapter compare against.
            engines.add(baidu);

            UrlInfo sogou = new UrlInfo();
            sogou.title = "http://www.sogou.com/web?query=";
            sogou.type = 0;
            sogou.keyword = "搜狗";
            engines.add(sogou);

            engineAdapter = new SuggestionAdapter(activity, engines);
        }

        // Each call flips visibility, and the adapter is attached again every time the list is
        // shown.
        if (engineList.getVisibility() == View.VISIBLE) {
            engineList.setVisibility(View.GONE);
        } else {
            engineList.setAdapter(engineAdapter);
            engineList.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        activity = this.getActivity();
        appContext = activity.getApplicationContext();

        // Inflated without a parent, so the layout params on the XML root are not applied.
        contentView = (ViewGroup) inflater.inflate(R.layout.viewpager, null);
        engineList = (ListView) contentView.findViewById(R.id.listView);

        // initialize result list view
        resultList = (ListView) contentView.findViewById(R.id.listView_search_result);
        // engine list click event
        engineList.setOnItemClickListener(new EngineClickListener(this));

        // result list touch event
        resultList.setOnTouchListener(new KeyboardHideTouchListener(this));

        // result list click event
        resultList.setOnItemClickListener(new ResultClickListener(this));

        return contentView;
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // These views are found on the view returned by onCreateView, so viewPager, tabGroup and
        // tabGroupBar stay null until this point.
        viewPager = (ViewPager)view.findViewById(R.id.viewPager);
        tabGroup = (RadioGroup) view.findViewById(R.id.radioGroup);
        tabGroupBar = (RadioGroup) view.findViewById(R.id.radioGroupBar);

        // Uses the child fragment manager, so the two pages are children of this fragment.
        viewPager.setAdapter(new SearchPagerAdapter(getChildFragmentManager())); // set page adapter
        viewPager.setOnPageChangeListener(new PageChangeListener2(this)); // sync tab button and page

        tabGroup.setOnCheckedChangeListener(new TabCheckedListener(this));
    }


    /**
     * After detaching, sets the support Fragment's private mChildFragmentManager field to null
     * through reflection. If the field is missing or cannot be accessed, the error is rethrown as
     * a RuntimeException from onDetach.
     */
    @Override
    public final void onDetach() {
        super.onDetach();
        // reset the private child fragment manager field
        try {
            java.lang.reflect.Field childFragmentManager = Fragment.class
                    .getDeclaredField("mChildFragmentManager");
            childFragmentManager.setAccessible(true);
            childFragmentManager.set(this, null);

        } catch (NoSuchFieldException e) {
            throw new RuntimeException(e);
        } catch (IllegalAccessException e) {
            throw new RuntimeException(e);
        }
    }


    /**
     * Builds engine rows. The two built-in keywords use bundled drawables, and every other entry
     * loads its imageUrl through ImageLoader with a fixed fallback drawable.
     */
    private final class SuggestionAdapter extends BaseAdapter {

        private Context context;
        private List<UrlInfo> items;
        /**
         * Holds the full screen width; getView divides it by 12.
         */
        private int iconSize;

        public SuggestionAdapter(Context context, List<UrlInfo> items) {
            this.context = context;
            this.items = items;
            //图标大小
            iconSize = CommonUtils.getScreenWidth(context);
        }

        @Override
        public final int getCount() { return this.items.size(); }

        /**
         * Returns the position rather than the UrlInfo, and EngineClickListener reads engines
         * directly.
         */
        @Override
        public final Object getItem(int pos) { return pos; }

        @Override
        public final long getItemId(int pos) { return pos; }

        @Override
        public final View getView(int pos, View convertView, ViewGroup parent) {
            View view = LayoutInflater.from(context).inflate(R.layout.searchbar_item, null);

            ImageView icon = (ImageView)view.findViewById(R.id.icon);

            //设置图标的大小
            ViewGroup.LayoutParams p = icon.getLayoutParams();

            //height = 1/12 * screen + paddingLeft * 2
            p.height = iconSize/12 + icon.getPaddingLeft()*2;
            // For example, a 1080px screen with 6px left padding gives 1080/12 + 12 = 102px, used
            // for both sides.
            p.width = p.height;
            icon.setLayoutParams(p);
            TextView name = (TextView)view.findViewById(R.id.name);

            UrlInfo info = items.get(pos);

            if (info.keyword.equals("百度")) {
                icon.setImageResource(R.drawable.baidu);
            } else if ("搜狗".equals(info.keyword)) {
                icon.setImageResource(R.drawable.sogou);
            } else {
                // Images load through an ImageLoader instance keyed by the cache_dir string; the
                // int argument is passed through as it stands.
                ImageLoader.getInstance(context, context.getString(R.string.cache_dir))
                        .displayImage(info.imageUrl, icon, 1, R.drawable.chinamobile);
            }
            name.setText(info.keyword);

            return view;
        }
    }


    /**
     * Two pages: 0 is the hot-word fragment and 1 is history. getItem reuses hotwordFragment but
     * builds a new HistoryListFragment on each call for page 1, and keeps the latest one for
     * showSearchResults.
     */
    private final class SearchPagerAdapter extends android.support.v4.app.FragmentPagerAdapter {
        public SearchPagerAdapter(android.support.v4.app.FragmentManager fm)   {
            super(fm);
        }
        @Override
        public final int getCount() { return 2; }
        @Override
        public final Fragment getItem(int position)   {
            Fragment fragment = null;
            if (position == 0) {
                if (hotwordFragment == null) {
                    hotwordFragment = HotWordFragment.newInstance();
                }
                // Applies the search type last given to setCurrentPage.
                hotwordFragment.setSearchType(currentPage);
                fragment = hotwordFragment;
            } else if (position == 1) {
                historyFragment = new HistoryListFragment();
                fragment = historyFragment;
            }
            return fragment;
        }
    }

    /**
     * Search with current keyword (params: query keyword)
     * @param query
     */
    public final void showSearchResults(String query) {
        // An empty or null query hides the list and starts no lookup. Any other query makes the
        // list visible before the background load finishes, so it shows the previous adapter's
        // rows until UpdateAdapterRunnable runs.
        if (TextUtils.isEmpty(query)) {
            resultList.setVisibility(View.GONE);
        } else {
            resultList.setVisibility(View.VISIBLE);
            CommonUtils.execute(new LoadResultsRunnable(this, query));
        }
        // Runs on every call once the pager has created historyFragment.
        if (historyFragment != null) {
            historyFragment.refreshList();
        }
    }
}
