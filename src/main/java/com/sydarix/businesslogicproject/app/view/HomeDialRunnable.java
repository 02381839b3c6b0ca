/*
 * Runs one full refresh for MyHomeView. It stamps the refresh time, syncs the package balance and
 * then either schedules the header refresh or sends REFRESH_TIMEOUT, and after that syncs
 * promotions, business data, daily flow and fees. A DialCallbackRunnable is posted to reload the
 * view's data one second later.
 */
package com.sydarix.businesslogicproject.app.view;

import android.content.Context;

import com.sydarix.businesslogicproject.app.activity.DialTrafficActivity;
import com.sydarix.businesslogicproject.repository.SyncManager;

final class HomeDialRunnable implements Runnable {
	final MyHomeView outer;
 
	HomeDialRunnable(final MyHomeView myHomeView) {
		super();
		outer = myHomeView;
	}

	@Override
	public final void run() {
		try {
			outer.lastRefreshTime = System.currentTimeMillis();
			final Context context = outer.getContext();
			if(SyncManager.syncPackageBalance(context, outer.handler)){
				outer.scheduleRefresh();
			} else{
				// A failed balance sync sends REFRESH_TIMEOUT, which shows the busy message and
				// collapses the header.
				outer.handler.sendEmptyMessage(HomeRefreshHandler.REFRESH_TIMEOUT);
			}
			SyncManager.syncPromotions(context);
			outer.handler.postDelayed(new DialCallbackRunnable(this,context), 1000);
			//同步业务列表和分组
			SyncManager.syncBusinessList(context);
			SyncManager.syncBusinessGroups(context);
			//同步流量日统计
			SyncManager.syncDailyFlow(context);
			//同步欠费信息
			SyncManager.syncFees(context);
			if(context instanceof DialTrafficActivity){
				((DialTrafficActivity)context).loadUserProfile();
			}
		} catch (final Exception e) {
			// Any exception stops the remaining syncs and is only printed.
			e.printStackTrace();
		}
	}
}
