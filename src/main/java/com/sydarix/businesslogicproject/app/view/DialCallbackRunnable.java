/*
 * Posted by HomeDialRunnable one second after its balance sync, it reloads the home view's data
 * and then notifies the view's data-change callback, skipping whichever of the two is null.
 */
package com.sydarix.businesslogicproject.app.view;

import android.content.Context;

final class DialCallbackRunnable implements Runnable {
	final HomeDialRunnable runnable;
   
	private final Context context;

	 
	DialCallbackRunnable(final HomeDialRunnable homeDialRunnable, final Context context) {
		super();
		runnable = homeDialRunnable;
		this.context = context;
	}

	@Override
	public final void run() {

		if(runnable.outer.data != null){
			runnable.outer.data.loadData(context);
		}
		if(runnable.outer.callback != null){
			runnable.outer.callback.onDataChanged();
		}
	}
}
