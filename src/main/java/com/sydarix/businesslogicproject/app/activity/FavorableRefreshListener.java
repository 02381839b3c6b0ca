/*
 * Pull-to-refresh hook for the promotion list: it shows the refreshing indicator, then asks the
 * activity to reload category "Y".
 */
package com.sydarix.businesslogicproject.app.activity;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

final class FavorableRefreshListener implements
		com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener<ListView> {

	final FavorableActivity favorableActivity;

	FavorableRefreshListener(FavorableActivity favorableActivity) {
		this.favorableActivity = favorableActivity;
	}

	@Override
	public final void onRefresh(PullToRefreshBase<ListView> pullToRefreshBase) {
		favorableActivity.refreshList.setRefreshing(true);
		// loadData is called on the UI thread that delivers the refresh callback.
		favorableActivity.loadData("Y");
	}
}
