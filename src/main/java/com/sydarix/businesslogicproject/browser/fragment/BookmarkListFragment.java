/*
 * Shows the stored bookmarks of type 0 in a drag-sort list whose rows can be dragged to reorder or
 * removed. onCreateView inflates the list and wires a DragSortController configured from the
 * public fields. onActivityCreated then loads the items, builds the adapter and attaches the
 * reorder and remove listeners. Those listeners read and change the package-visible items, adapter
 * and selectedItem fields, so items and adapter exist only once onActivityCreated has run.
 */
package com.sydarix.businesslogicproject.browser.fragment;

import android.os.Bundle;
import android.support.v4.app.ListFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.sydarix.businesslogicproject.R;
import com.sydarix.businesslogicproject.browser.adapter.SiteAdapter;
import com.sydarix.businesslogicproject.browser.model.NetUserBookmark;
import com.sydarix.businesslogicproject.browser.myview.DragSortController;
import com.sydarix.businesslogicproject.browser.myview.DragSortListView;
import com.sydarix.businesslogicproject.browser.storage.BrowseStore;

import java.util.List;

public final class BookmarkListFragment extends ListFragment
{
	private DragSortListView listView;
	private DragSortController touchController;
	private DragSortListView.DropListener reorderListener = new BookmarkReorderListener(this);
	/**
	 * The drag and remove settings in these public fields are passed to the controller only in
	 * onCreateView, so changing them after the view is built does not reach the controller.
	 */
	public int dragStartMode = 0;
	public boolean dragEnabled = true;
	private DragSortListView.RemoveListener removeListener = new BookmarkRemoveListener(this);
	public int removeMode = 1;
	public boolean sortEnabled = true;
	public boolean dragDropEnabled = true;
	List<NetUserBookmark> items;
	public NetUserBookmark selectedItem;
	SiteAdapter adapter;

	public static BookmarkListFragment newInstance() {
        return new BookmarkListFragment();
    }
	
	@Override
	public final View onCreateView(LayoutInflater inflater, ViewGroup viewgroup, Bundle savedInstanceState) {
		// Passing false inflates the list without attaching it, since the fragment returns it as
		// its root view; onActivityCreated fetches the same view again through getListView.
		listView = (DragSortListView) inflater.inflate(R.layout.drag_sort_list, viewgroup, false);
		DragSortListView list = listView;
        DragSortController controller = new DragSortController(list);
        controller.setDragHandleId(R.id.drag_handle);
        controller.setDragEnabled(dragEnabled);
        controller.setSortEnabled(sortEnabled);
        controller.setDragInitMode(dragStartMode);
        controller.setRemoveMode(removeMode);
        touchController = controller;
        listView.setDragController(touchController);
        // The controller is both the list's drag controller and its touch listener, so it gets the
        // raw touch events it needs to start drags.
        listView.setOnTouchListener(touchController);
        listView.setDragDropEnabled(dragDropEnabled);
        return listView;
	}

	@Override
	public final void onActivityCreated(Bundle bundle) {
		super.onActivityCreated(bundle);
		listView = (DragSortListView) getListView();
		listView.setDropListener(reorderListener);
		listView.setRemoveListener(removeListener);
		// Type 0 selects the bookmarks shown here; the listeners edit this items list and then
		// call notifyDataSetChanged on the adapter built from it.
		items = BrowseStore.getInstance(getActivity()).getByType(0);
		adapter = new SiteAdapter(getActivity(), items);
		setListAdapter(adapter);
	}
}
