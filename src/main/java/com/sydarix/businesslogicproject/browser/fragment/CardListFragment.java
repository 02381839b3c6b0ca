/*
 * Lists the home cards in a drag-sort list where rows are reordered by dragging and toggled by
 * tapping. onCreateView attaches the drop listener and the scroll speed profile to the inflated
 * list. onActivityCreated loads the cards in stored order, wraps them in a SelectAdapter and sets
 * the item click listener. All three listeners read the package-visible cards field, and the drop
 * listener also uses adapter; both exist only after onActivityCreated.
 */
package com.sydarix.businesslogicproject.browser.fragment;

import android.os.Bundle;
import android.support.v4.app.ListFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.sydarix.businesslogicproject.R;
import com.sydarix.businesslogicproject.browser.adapter.SelectAdapter;
import com.sydarix.businesslogicproject.browser.model.ItemInfo;
import com.sydarix.businesslogicproject.browser.myview.DragSortListView;
import com.sydarix.businesslogicproject.browser.storage.StoreQueries;

import java.util.ArrayList;

public final class CardListFragment extends ListFragment
{
	
	private DragSortListView.DropListener reorderListener = new CardReorderListener(this);
	private DragSortListView.ScrollProfile slideListener = new CardSlideListener(this);
	ArrayList<ItemInfo> cards;
	SelectAdapter adapter;

	public static CardListFragment newInstance() {
        return new CardListFragment();
    }
	
	@Override
	public final View onCreateView(LayoutInflater inflater, ViewGroup viewgroup, Bundle savedInstanceState) {
		View root = inflater.inflate(R.layout.drag_sort_list, null);
		DragSortListView listView = (DragSortListView) root.findViewById(android.R.id.list);
		listView.setDropListener(reorderListener);
		listView.setScrollProfile(slideListener);
		// The list itself is returned rather than the inflated root, so the list becomes the
		// fragment's view.
		return listView;
	}

	@Override
	public final void onActivityCreated(Bundle bundle) {
		super.onActivityCreated(bundle);
		cards = StoreQueries.getOrderedHomeCards(getActivity());
		adapter = new SelectAdapter(getActivity(), cards);
		setListAdapter(adapter);
		((DragSortListView)super.getListView()).setOnItemClickListener(new CardItemClickListener(this));
	}
}
