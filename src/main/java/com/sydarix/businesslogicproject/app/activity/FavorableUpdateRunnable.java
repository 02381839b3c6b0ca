/*
 * Posted to the activity handler by FavorableLoadRunnable, it shows the loaded list as category
 * "Y" on the handler's thread.
 */
package com.sydarix.businesslogicproject.app.activity;

import java.util.List;

final class FavorableUpdateRunnable implements Runnable {

	private final List items;
	final FavorableLoadRunnable loader;

	FavorableUpdateRunnable(FavorableLoadRunnable loader, List items) {
		this.loader = loader;
		this.items = items;
	}

	public final void run() {
		FavorableActivity.showLoadedData(loader.favorableActivity, items, "Y");
	}
}
