/*
 * Refreshes promotions in the background. doInBackground syncs promotions of the given category
 * and then reads the "Y0" list from NameStore, and onPostExecute passes that list and the category
 * to FavorableActivity.showLoadedData on the UI thread.
 */
package com.sydarix.businesslogicproject.app.activity;

import android.os.AsyncTask;

import java.util.List;

import com.sydarix.businesslogicproject.repository.NameStore;

final class FavorableLoadTask extends AsyncTask<Object, Object, Object> {

	private final String category;
	final FavorableActivity favorableActivity;

	FavorableLoadTask(FavorableActivity favorableActivity, String category) {
		this.favorableActivity = favorableActivity;
		this.category = category;
	}

	protected final Object doInBackground(Object[] params) {
		NameStore store = NameStore
				.getInstance(favorableActivity.getApplicationContext());
		// The sync runs before the read so that the returned list reflects what the sync stored.
		com.sydarix.businesslogicproject.repository.SyncManager.syncPromotionsByType(
				favorableActivity.getApplicationContext(), 0, category);
		return store.listFor("Y0");
	}

	@Override
	public final void onPostExecute(Object result) {
		FavorableActivity.showLoadedData(favorableActivity, (List) result, category);
	}
}
