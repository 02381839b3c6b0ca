/*
 * Fetches, off the main thread, the ranked apps for the window after the selected page, then posts
 * AddListViewTask to add them as a new page.
 */
package com.sydarix.businesslogicproject.app.home;

import com.sydarix.businesslogicproject.app.adapter.WebViewPagerAdapter;
import com.sydarix.businesslogicproject.browser.model.NetRecordInfo;
import com.sydarix.businesslogicproject.repository.SyncManager;

import java.util.ArrayList;

final class LoadMoreTask
    implements Runnable
{
    final HotPageChangeListener outer;
    private final int page;
    private final ArrayList pageViews;
    private final WebViewPagerAdapter adapter;

    LoadMoreTask(HotPageChangeListener hotpagechangelistener, int i, ArrayList arraylist, WebViewPagerAdapter webviewpageradapter)
    {
        outer = hotpagechangelistener;
        page = i;
        pageViews = arraylist;
        adapter = webviewpageradapter;
    }

    @Override
    public final void run()
    {
        // Checked and set here so repeated selections of the last page do not queue duplicate
        // fetches.
        if (!outer.loading)
        {
            outer.loading = true;
            // Each page spans five items: for page 2 the call asks for the range 15 to 20.
            ArrayList<NetRecordInfo> arraylist1 = SyncManager.fetchAppRankList(outer.outer.activity, (page + 1) * 5, (page + 2) * 5);
            outer.outer.handler.post(new AddListViewTask(this, arraylist1, pageViews, adapter));
        }
    }
}
