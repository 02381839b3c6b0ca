/*
 * Background task that rebuilds the app-info store by first clearing it and then saving the app
 * info again.
 */
package com.sydarix.storetraffic.db;

import android.content.Context;

import com.sydarix.storetraffic.data.AppInfoStore;

/**
 * TrafficDbHelper.getDatabase hands one instance to CommonUtils.execute right after the database
 * is first opened.
 */
final class DatabaseInitTask implements Runnable {

	private final Context context;

	DatabaseInitTask(Context context) {
		this.context = context;
	}

	@Override
	public final void run() {
		// Clearing has to come first; if saving ran before it, the entries just saved would be
		// wiped.
		AppInfoStore.getInstance(context).clear();
		AppInfoStore.getInstance(context).saveAppInfos();
	}
}
