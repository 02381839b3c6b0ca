/*
 * Applies a drag drop to the home cards: StoreQueries.moveHomeCard gets the fragment's cards list,
 * the target position and the dragged card, and then the adapter is refreshed to show the result.
 */
package com.sydarix.businesslogicproject.browser.fragment;

import com.sydarix.businesslogicproject.browser.model.ItemInfo;
import com.sydarix.businesslogicproject.browser.myview.DragSortListView;
import com.sydarix.businesslogicproject.browser.storage.StoreQueries;

final class CardReorderListener implements DragSortListView.DropListener
{
	final CardListFragment owner;
	
	CardReorderListener(CardListFragment owner)
	{
		this.owner = owner;
	}
	
	@Override
	public final void drop(int from, int to) {
		ItemInfo itemInfo = owner.cards.get(from);
		StoreQueries.moveHomeCard(owner.getActivity(), owner.cards, to, itemInfo);
		owner.adapter.notifyDataSetChanged();
	}
	
}
