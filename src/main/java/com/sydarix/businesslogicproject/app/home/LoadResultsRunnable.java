/*
 * Gathers matches for one query and is handed to CommonUtils.execute by
 * SearchFragment.showSearchResults. Hot words come first, then history, then sites, all in
 * owner.results. resultCount records how many leading rows are hot words, which
 * UpdateAdapterRunnable and ResultSearchRunnable use to tell them apart. The last step posts
 * UpdateAdapterRunnable to the fragment's handler so the list view is changed on that handler's
 * thread.
 */
package com.sydarix.businesslogicproject.app.home;

import com.sydarix.businesslogicproject.browser.model.WebListInfo;
import com.sydarix.businesslogicproject.browser.storage.HistoryStore;
import com.sydarix.businesslogicproject.browser.storage.HotWordStore;

import java.util.ArrayList;

final class LoadResultsRunnable implements Runnable {
    final SearchFragment owner;
    private final String query;

    LoadResultsRunnable(SearchFragment owner, String query) {
        this.owner = owner;
        this.query = query;
    }

    @Override
    public void run() {
        SearchFragment owner = this.owner;

        // query search result
        HotWordStore.getInstance(this.owner.appContext);
        owner.results = HotWordStore.searchHotWords(this.query);
        // This count is taken before history and sites are appended, so it marks where the
        // hot-word rows end. For example, 3 hot words, 2 history rows and 4 sites give 9 rows with
        // resultCount 3.
        this.owner.resultCount = this.owner.results.size();

        // search sites
        HotWordStore.getInstance(this.owner.appContext);
        ArrayList<WebListInfo> sites = HotWordStore.searchSites(this.query);

        // search history
        HistoryStore.getInstance(this.owner.appContext);
        ArrayList<WebListInfo> history = HistoryStore.searchHistory(this.query);

        // concat three lists
        this.owner.results.addAll(history);
        this.owner.results.addAll(sites);

        // The view work is posted rather than done here, because this method runs on whatever
        // thread CommonUtils.execute uses.
        this.owner.handler.post(new UpdateAdapterRunnable(this));
    }


}
