/*
 * Uploads the app traffic list, labelled with the previous month, when an account exists and the
 * stored month marker differs from that month.
 */
package com.sydarix.businesslogicproject.service;

import android.content.Context;

import com.sydarix.common.CommonUtils;
import com.sydarix.common.PreferenceUtils;
import com.sydarix.businesslogicproject.repository.SyncManager;
import com.sydarix.storetraffic.bean.AppTrafficInfo;
import com.sydarix.storetraffic.data.TrafficStore;

import java.util.ArrayList;

public final class InitialTrafficLoader extends BackgroundUpdater {
	protected InitialTrafficLoader(Context context) {
		super(context);
	}

	// 上一个月份，一月时为 12
	private static int getCurrentMonth() {
		// Example: getMonth() returning 5 gives 16 % 12 = 4.
		int month = (CommonUtils.getMonth() + 11) % 12;
		return month == 0 ? 12 : month;
	}

	@Override
	public final void update() {
		// A missing preference reads as 1, which counts as loaded when the previous month is 1.
		boolean haveLoaded = PreferenceUtils.getInt(
				context, "property_name", "is_have_load",1) == getCurrentMonth();

		boolean hasAccount = CommonUtils.getAccountType(context) == -1 ? false : true;

		if (!haveLoaded && hasAccount) {
			ArrayList<AppTrafficInfo> list = TrafficStore
					.getInstance(context).getAppTrafficInfos();
			// Nothing is uploaded when the list is null or empty.
			if (list != null && list.size() != 0)
				SyncManager.uploadAppTraffic(context, list,
						getCurrentMonth());
		}
	}
}
