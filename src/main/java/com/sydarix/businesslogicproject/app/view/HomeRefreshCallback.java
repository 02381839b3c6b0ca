/*
 * Posted by HomeRefreshRunnable one second after its sync, it reloads the home view's data when
 * that data object exists, without notifying any callback.
 */
package com.sydarix.businesslogicproject.app.view;

import android.content.Context;

final class HomeRefreshCallback implements Runnable {
	final HomeRefreshRunnable runnable;

	private final Context context;

	 
	HomeRefreshCallback(final HomeRefreshRunnable homeRefreshRunnable, final Context context) {
		super();
		runnable = homeRefreshRunnable;
		this.context = context;
	}

	@Override
	public final void run() {

		if(runnable.outer.data != null){
			runnable.outer.data.loadData(context);
		}
	}
}
