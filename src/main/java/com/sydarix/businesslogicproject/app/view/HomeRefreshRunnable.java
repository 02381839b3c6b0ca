/*
 * A lighter refresh than HomeDialRunnable: it syncs the package balance, scheduling the header
 * refresh on success and sending REFRESH_TIMEOUT otherwise, asks SyncManager to schedule its sync,
 * and posts HomeRefreshCallback to reload the data one second later; any exception is only
 * printed.
 */
package com.sydarix.businesslogicproject.app.view;

import android.content.Context;

import com.sydarix.businesslogicproject.repository.SyncManager;

final class HomeRefreshRunnable implements Runnable {

	final MyHomeView outer;
 
	HomeRefreshRunnable(final MyHomeView myHomeView) {
		super();
		outer = myHomeView;
	}

	@Override
	public final void run() {
		try {
			final Context context = outer.getContext();
			if(SyncManager.syncPackageBalance(context, outer.handler)){
				outer.scheduleRefresh();
			} else{
				outer.handler.sendEmptyMessage(HomeRefreshHandler.REFRESH_TIMEOUT);
			}
			SyncManager.scheduleSync(context);
			outer.handler.postDelayed(new HomeRefreshCallback(this,context), 1000);
		} catch (final Exception e) {
			e.printStackTrace();
		}
	}
}
