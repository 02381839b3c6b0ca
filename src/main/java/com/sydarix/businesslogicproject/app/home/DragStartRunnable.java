/*
 * Writes the grid's current order back to BrowseStore, one update per item in display order, then
 * asks the store to assign priorities. Priorities come from list positions starting at 1, and
 * items whose key is 0 are skipped.
 */
package com.sydarix.businesslogicproject.app.home;

import com.sydarix.businesslogicproject.browser.model.NetUserBookmark;
import com.sydarix.businesslogicproject.browser.storage.BrowseStore;

/**
 * Background task that persists the current grid order to BrowseStore.
 */
final class DragStartRunnable implements Runnable {
    final DragStartListener owner;

    DragStartRunnable(DragStartListener owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        // The size is read from the adapter on each pass, on the thread that DragStartListener
        // starts.
        for (int i = 0; i < owner.owner.gridAdapter.getItems().size(); i++) {
            NaviDownloadFragment.NaviItem item = (NaviDownloadFragment.NaviItem) owner.owner.gridAdapter.getItem(i);
            // Example: keys 5, 0, 7 give key 5 priority 1 and key 7 priority 3, and no row is
            // written for position 2.
            if (item.key != 0) {
                NetUserBookmark bookmark = new NetUserBookmark();
                bookmark.setUrl(item.url);
                bookmark.setImageUrl(item.iconPath);
                bookmark.setPriority(i + 1);
                bookmark.setBookmarkId(item.key);
                bookmark.setTitle(item.title);
                // Each bookmark written here is marked as not deleted.
                bookmark.setDeleted(0);
                BrowseStore.getInstance(owner.owner.activity).update(bookmark);
            }
        }
        // assignPriorities runs after every update in the loop has finished.
        BrowseStore.getInstance(owner.owner.activity).assignPriorities();
    }
}
