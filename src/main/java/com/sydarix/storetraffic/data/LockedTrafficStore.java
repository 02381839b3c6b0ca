/*
 * Abstract store for traffic used while the screen is off: per-app rows keyed by uid, a total
 * across them, and the off period's start and end times. getInstance lazily creates one shared
 * LockedTrafficStoreImpl and keeps the first context it is given.
 */
package com.sydarix.storetraffic.data;

import android.content.Context;

import com.sydarix.storetraffic.bean.SingleAppTrafficLockedInfo;

import java.util.ArrayList;

/**
 *
 * 屏幕关闭时间的数据保存保存
 */
public abstract class LockedTrafficStore {

	private static LockedTrafficStore instance;
	protected Context context;

	protected LockedTrafficStore(Context context){
		this.context = context;
	}

	public static LockedTrafficStore getInstance(Context context){
		if (instance==null){
			instance = new LockedTrafficStoreImpl(context);
		}
		return instance;
	}

	/**
	 * addTraffic updates existing rows only, so a uid needs a row from addApp first. Check with
	 * containsUid before adding.
	 */
	public abstract ArrayList<SingleAppTrafficLockedInfo> getLockedApps();
	public abstract void addTraffic(int uid, long rx,long tx);
	public abstract void addApp(SingleAppTrafficLockedInfo info);
	public abstract boolean containsUid(int uid);
	public abstract void clear();
	public abstract long getTotalTraffic();

	public abstract void saveScreenStartTime();
	public abstract long getScreenStartTime();
	public abstract void saveScreenEndTime();
	public abstract long getScreenEndTime();

}
