/*
 * Deletes one grid item when its delete button is tapped. It lowers the stored
 * net_home_count_default by one and removes the bookmark from BrowseStore by key. It then drops
 * the item from the fragment's list, pushes the list back to the adapter and installs a
 * FolderItemClickListener3 for later taps.
 */
package com.sydarix.businesslogicproject.app.home;

import android.view.View;

import com.sydarix.businesslogicproject.browser.storage.BrowseStore;
import com.sydarix.common.PreferenceUtils;

/**
 * Click listener for the delete button on each grid item.
 * Lowers the stored item count and removes the item from BrowseStore and the in-memory list.
 */
final class DeleteClickListener implements View.OnClickListener {
    /**
     * Fixed when the listener is built, so it holds the item's index as it was at that time.
     */
    private final int position;
    final NaviDownloadFragment.HistoryGridAdapter holder;

    DeleteClickListener(NaviDownloadFragment.HistoryGridAdapter adapter, int position) {
        this.holder = adapter;
        this.position = position;
    }

    @Override
    public final void onClick(View v) {
        NaviDownloadFragment.NaviItem item = (NaviDownloadFragment.NaviItem) holder.getItem(position);
        // A missing value reads as 10 and is stored back as 9.
        int count = PreferenceUtils.getInt(
                holder.fragment.activity, "property_name", "net_home_count_default", 10);
        PreferenceUtils.putInt(
                holder.fragment.activity, "property_name", "net_home_count_default", count - 1);
        BrowseStore.getInstance(holder.fragment.activity).deleteById(item.key);

        // The store and the counter change even when items is null; only the in-memory list and
        // the click listener depend on this check.
        if (holder.fragment.items != null) {
            holder.fragment.items.remove(position);
            holder.fragment.gridAdapter.set(holder.fragment.items);
            holder.fragment.historyGrid.setOnItemClickListener(new FolderItemClickListener3(this));
        }
    }
}
