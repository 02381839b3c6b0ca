/*
 * Loads the cached "Y0" promotion list only while autoLoad is set, and posts it to the activity's
 * handler for display as category "Y".
 */
package com.sydarix.businesslogicproject.app.activity;

import java.util.List;

import com.sydarix.businesslogicproject.bean.NewActivityInfo;
import com.sydarix.businesslogicproject.repository.NameStore;

final class FavorableLoadRunnable implements Runnable {

	final FavorableActivity favorableActivity;

	FavorableLoadRunnable(FavorableActivity favorableActivity) {
		this.favorableActivity = favorableActivity;
	}

	public final void run() {
		if (favorableActivity.autoLoad) {
			final List<NewActivityInfo> list = NameStore
					.getInstance(favorableActivity.getApplicationContext())
					.listFor("Y0");
			favorableActivity.handler.post(new FavorableUpdateRunnable(this,list));
			// The flag is cleared after posting, so later runs of this runnable do nothing.
			favorableActivity.autoLoad = false;
		}
	}
}
