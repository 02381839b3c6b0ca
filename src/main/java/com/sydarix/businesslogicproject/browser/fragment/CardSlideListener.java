/*
 * Maps the drag fraction to a scroll speed: fraction times 10 up to 0.8, and above that the card
 * count divided by 0.001. For example, 0.5 gives 5, and with 10 cards, 0.9 gives 10000.
 */
package com.sydarix.businesslogicproject.browser.fragment;

import com.sydarix.businesslogicproject.browser.myview.DragSortListView;

final class CardSlideListener implements DragSortListView.ScrollProfile
{
	final CardListFragment owner;
	
	CardSlideListener(CardListFragment owner)
	{
		this.owner = owner;
	}
	
	// 超过 0.8 时返回很大的滚动速度
	@Override
	public final float getSpeed(float fraction) {
			if (fraction > 0.8f)
				return owner.cards.size() / 0.001f;
			else
				return fraction * 10.0f;
	}
	
}
