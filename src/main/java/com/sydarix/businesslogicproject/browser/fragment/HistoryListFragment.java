package com.sydarix.businesslogicproject.browser.fragment;

import android.os.Bundle;
import android.support.v4.app.ListFragment;
import android.view.View;
import android.widget.ListView;

import com.sydarix.businesslogicproject.browser.activity.StringResultListener;
import com.sydarix.businesslogicproject.browser.adapter.SiteListAdapter;
import com.sydarix.businesslogicproject.browser.model.WebListInfo;
import com.sydarix.businesslogicproject.browser.storage.HistoryStore;

import java.util.ArrayList;

/**
 * 搜索页的“历史”页：全部浏览历史，最新的在前，点击在宿主中打开
 */
public final class HistoryListFragment extends ListFragment {

	private ArrayList<WebListInfo> history = new ArrayList<WebListInfo>();
	private SiteListAdapter adapter;

	@Override
	public final void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// The adapter is made here; refreshList does nothing before this.
		adapter = new SiteListAdapter(getActivity(), history, 0);
		setListAdapter(adapter);
		refreshList();
	}

	public final void refreshList() {
		if (adapter == null) {
			return;
		}
		// The returned instance is unused; the call is made before the static search.
		HistoryStore.getInstance(getActivity().getApplicationContext());
		history = HistoryStore.searchHistory(null);
		// history is replaced rather than changed, so click positions index the same list the
		// adapter shows.
		adapter.updateItems(history, 0);
	}

	/**
	 * The host activity must implement StringResultListener, or the cast throws
	 * ClassCastException.
	 */
	@Override
	public final void onListItemClick(ListView listView, View view, int position, long id) {
		((StringResultListener) getActivity()).onResult(history.get(position).getUrl());
	}
}
