/*
 * Runs on the fragment's handler after LoadMoreTask fetches a batch of ranked apps. A non-empty
 * batch becomes a new ListView page whose rows are opened by AppRankItemClickListener; the page is
 * appended to the pager's views before the adapter is notified.
 */
package com.sydarix.businesslogicproject.app.home;

import android.widget.ListView;

import com.sydarix.businesslogicproject.app.adapter.WebViewPagerAdapter;

import java.util.ArrayList;
import java.util.List;

final class AddListViewTask
    implements Runnable
{
    final LoadMoreTask outer;
    private final List items;
    private final ArrayList pageViews;
    private final WebViewPagerAdapter adapter;

    AddListViewTask(LoadMoreTask loadmoretask, List list, ArrayList arraylist, WebViewPagerAdapter webviewpageradapter)
    {
        outer = loadmoretask;
        items = list;
        pageViews = arraylist;
        adapter = webviewpageradapter;
    }

    @Override
    public final void run()
    {
        if (items.size() > 0)
        {
            ListView listview = new ListView(outer.outer.outer.activity);
            listview.setAdapter(outer.outer.outer.new AppRecommendAdapter(outer.outer.outer.activity, items));
            listview.setOnItemClickListener(new AppRankItemClickListener(this, items));
            pageViews.add(listview);
            adapter.notifyDataSetChanged();
        }
        // Cleared even when the batch was empty, because LoadMoreTask skips every fetch while this
        // flag is set.
        outer.outer.loading = false;
    }
}
