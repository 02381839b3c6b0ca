/*
 * Handles a removal in the bookmark list. It takes the row out of the fragment's items and adapter
 * and deletes it from BrowseStore. It then rewrites the index of every stored type 1 entry to its
 * position in the order getByType returns, 0, 1, 2 and so on.
 */
package com.sydarix.businesslogicproject.browser.fragment;

import java.util.ArrayList;

import com.sydarix.businesslogicproject.browser.model.NetUserBookmark;
import com.sydarix.businesslogicproject.browser.myview.DragSortListView;
import com.sydarix.businesslogicproject.browser.storage.BrowseStore;

final class BookmarkRemoveListener implements DragSortListView.RemoveListener
{
	final BookmarkListFragment owner;
	
	BookmarkRemoveListener(BookmarkListFragment owner)
	{
		this.owner = owner;
	}
	
	@Override
	public final void remove(int position) {
		// Kept on the fragment's selectedItem so the removed bookmark's id is still at hand after
		// it leaves the list.
		owner.selectedItem = (NetUserBookmark) owner.adapter.getItem(position);
		owner.items.remove(owner.adapter.getItem(position));
		owner.adapter.notifyDataSetChanged();
		BrowseStore.getInstance(owner.getActivity()).deleteByType(owner.selectedItem.getBookmarkId());
		ArrayList<NetUserBookmark> list = BrowseStore.getInstance(owner.getActivity()).getByType(1);
		if (list.size() > 0) {
			for (int pos = 0; pos < list.size(); pos++) {
				NetUserBookmark user = list.get(pos);
				user.setIndex(pos);
				BrowseStore.getInstance(owner.getActivity()).update(user);
			}
		}
	}
}
