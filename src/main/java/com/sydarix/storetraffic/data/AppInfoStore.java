/*
 * Abstract entry point for the stored list of network-using apps. getInstance lazily creates one
 * shared AppInfoStoreImpl. The syncing flag is for reporting whether saveAppInfos is running.
 */
package com.sydarix.storetraffic.data;

import android.content.Context;

import com.sydarix.storetraffic.bean.ApplicationInfo;

import java.util.ArrayList;
import java.util.HashSet;

/**
 *
 * 应用信息数据保存
 */
public  abstract class AppInfoStore {

	/**
	 * The field is public and typed as the implementation, so other code can read or replace it
	 * directly.
	 */
	public static  AppInfoStoreImpl instance;
	protected Context context;
	protected boolean syncing;

	protected AppInfoStore(Context context){
		this.context = context;
	}

	/**
	 * Creation is lazy and unsynchronized: the first caller's context is kept, and later contexts
	 * are ignored.
	 */
	public static AppInfoStore getInstance(Context context){
		if (instance==null){
			instance = new AppInfoStoreImpl(context);
		}
		return  instance;
	}

	public final boolean isSyncing(){
		return syncing;
	}

	public abstract void clear();
	public abstract ArrayList<ApplicationInfo> getAppInfos();
	public abstract  void saveAppInfos();
	public abstract HashSet<String> getPackageNames();
}
