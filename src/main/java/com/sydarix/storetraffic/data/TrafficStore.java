/*
 * Abstract store for per-app and daily traffic split by network type, with flags that choose which
 * networks and apps are recorded. getInstance lazily creates one shared AppTrafficDao.
 */
package com.sydarix.storetraffic.data;

import android.content.Context;

import com.sydarix.storetraffic.bean.AppTrafficInfo;

import java.util.ArrayList;
import java.util.HashMap;

public  abstract class TrafficStore {
	/**
	 * The static context is overwritten by each constructed instance.
	 */
	protected  static Context context;
	private static TrafficStore instance;
	protected TrafficStore(Context context){
		TrafficStore.context = context;
	}

	public static TrafficStore getInstance(Context context){
		if (instance==null){
			instance = new AppTrafficDao(context);
		}
		return instance;
	}
	
	/**
	 * Argument order differs between methods. The save methods and updateDailyTraffic take type
	 * before tx and rx, while updateAppTraffic puts type last.
	 */
	public abstract long saveDailyTraffic(int uid, int type,long tx,long rx,HashMap<Integer,long[]> map, boolean flag);
	public abstract long saveAppTraffic(int uid, int type,String appName,String packageName, long tx,long rx, HashMap<Integer,long[]> map, boolean flag);
	public abstract long getDailyTraffic(String date);
	public abstract  ArrayList<AppTrafficInfo> getAppTrafficInfos();
	
	public abstract void updateDailyTraffic(int uid, int type, long tx,long rx);
	public abstract void updateAppTraffic(int uid, long tx, long rx, int type);
	public abstract  void updateWifiTraffic( int uid, boolean isTx, long tx, long rx);
	public abstract boolean hasTrafficRecord(int uid);
	public abstract void setNetworkFlags(boolean isMobile, boolean isWifi);
	public abstract  boolean setAppFlags(int uid, boolean isMobile, boolean isWifi);
	public abstract  boolean setRecordEnabled(boolean isMobile);
	
}
