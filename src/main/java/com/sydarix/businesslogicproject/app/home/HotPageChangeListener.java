/*
 * Watches the app-rank pager. When the last page is selected, it starts a LoadMoreTask on a new
 * thread to fetch the next batch; scroll callbacks are ignored.
 */
package com.sydarix.businesslogicproject.app.home;

import android.support.v4.view.ViewPager;

import com.sydarix.businesslogicproject.app.adapter.WebViewPagerAdapter;

import java.util.ArrayList;

final class HotPageChangeListener
    implements ViewPager.OnPageChangeListener
{
    final HotRecommendFragment outer;
    private final WebViewPagerAdapter adapter;
    private final ArrayList pageViews;
    /**
     * Set by LoadMoreTask before a fetch and cleared by AddListViewTask once the page is posted;
     * while it is set, further LoadMoreTask threads return at once.
     */
    boolean loading;

    HotPageChangeListener(HotRecommendFragment hotRecommendFragment, WebViewPagerAdapter webviewpageradapter, ArrayList arraylist)
    {
        outer = hotRecommendFragment;
        adapter = webviewpageradapter;
        pageViews = arraylist;
        loading = false;
    }

    @Override
    public final void onPageSelected(int i)
    {
        // reaching the last page loads the next batch in the background
        if (i == adapter.getCount() - 1)
        {
            (new Thread(new LoadMoreTask(this, i, pageViews, adapter))).start();
        }
    }

    @Override
    public final void onPageScrolled(int i, float f, int j)
    {
    }

    @Override
    public final void onPageScrollStateChanged(int i)
    {
    }
}
