/*
 * Builds the lock-screen summary from LockedTrafficStore: the locked app list, the total traffic
 * both as a number and as formatted text, and the start and end times. clear and flush record
 * those times in the store.
 */
package com.sydarix.storetraffic.manager;

import android.content.Context;

import com.sydarix.common.CommonUtils;
import com.sydarix.storetraffic.bean.AppsTrafficLockedInfos;
import com.sydarix.storetraffic.bean.SingleAppTrafficLockedInfo;

import java.util.ArrayList;

/**
 * 流量管理实现类
 *
 */
public final class TrafficManagerImpl extends TrafficManager {

	public TrafficManagerImpl(Context context) {
		super(context);
	}

	@Override
	public AppsTrafficLockedInfos getSummary() {
		AppsTrafficLockedInfos allAppTrafficInfo = new AppsTrafficLockedInfos();
		ArrayList<SingleAppTrafficLockedInfo> appLockedTrafficInfos = trafficStore
				.getLockedApps();
		// Passed to formatTraffic as a decimal string and also kept raw through setLockedTraffic.
		long flows = trafficStore.getTotalTraffic();
		String trafficvalue = CommonUtils.formatTraffic(String
				.valueOf(flows));
		// Both times are formatted as HH:mm:ss, so only the time of day is kept.
		String startTime = CommonUtils.formatTime(trafficStore.getScreenStartTime(),"HH:mm:ss" );
		String endTime = CommonUtils.formatTime(trafficStore.getScreenEndTime(),"HH:mm:ss" );
		allAppTrafficInfo.setLockedInfos(appLockedTrafficInfos);
		allAppTrafficInfo.setStartTime(startTime);
		allAppTrafficInfo.setEndTime(endTime);
		allAppTrafficInfo.setLockedTraffic(flows);
		allAppTrafficInfo.setStrLockedTraffic(trafficvalue);
		return allAppTrafficInfo;
	}

	@Override
	public void flush() {
		// Records the lock end time, which getSummary reads back as endTime.
		trafficStore.saveScreenEndTime();
	}

	@Override
	public void clear() {
		// Records the lock start time, which getSummary reads back as startTime.
		trafficStore.saveScreenStartTime();
		
	}

}
