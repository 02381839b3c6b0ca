/*
 * Posted by LoadResultsRunnable. The first search creates a SiteListAdapter, and later searches
 * pass the new results and resultCount to updateItems. The adapter is then set on resultList on
 * every run.
 */
package com.sydarix.businesslogicproject.app.home;

import com.sydarix.businesslogicproject.browser.adapter.SiteListAdapter;

final class UpdateAdapterRunnable implements Runnable {
    final LoadResultsRunnable owner;

    UpdateAdapterRunnable(LoadResultsRunnable owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        if (this.owner.owner.resultAdapter == null) {
            this.owner.owner.resultAdapter = new SiteListAdapter(this.owner.owner.getActivity(),
                    this.owner.owner.results, this.owner.owner.resultCount);
        } else {
            this.owner.owner.resultAdapter.updateItems(this.owner.owner.results, this.owner.owner.resultCount);
        }
        this.owner.owner.resultList.setAdapter(this.owner.owner.resultAdapter);
    }
}
