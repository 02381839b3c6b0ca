package com.sydarix.businesslogicproject.browser.fragment;

import com.sydarix.businesslogicproject.browser.model.NetUserBookmark;
import com.sydarix.businesslogicproject.browser.myview.DragSortListView;
import com.sydarix.businesslogicproject.browser.storage.BrowseStore;

/**
 * Moves a bookmark to the drop position and rewrites the index of every item in list order.
 */
final class BookmarkReorderListener implements DragSortListView.DropListener
{
	final BookmarkListFragment owner;
	
	BookmarkReorderListener(BookmarkListFragment owner)
	{
		this.owner = owner;
	}
	
	@Override
	public final void drop(int from, int to) {
		// Dropping an item on its own position changes nothing, so no store writes happen.
		if (from != to)
		{
		// The item is read through the adapter before removal, while from is still valid.
		NetUserBookmark state = (NetUserBookmark) owner.adapter.getItem(from);
		owner.items.remove(state);
		owner.items.add(to, state);
		owner.adapter.notifyDataSetChanged();
		if (owner.items.size() > 0) {
			// Every item is renumbered, not just the moved one, from n down to 1, so the store's
			// indexSort-descending order matches the list order.
			for (int pos = 0; pos < owner.items.size(); pos++) {
			    NetUserBookmark user = owner.items.get(pos);
			    user.setIndex(owner.items.size() - pos);
			    BrowseStore.getInstance(owner.getActivity()).update(user);
		    }
		  }
		}
	}
}
