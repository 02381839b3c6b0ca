/*
 * Abstract traffic manager whose getInstance lazily creates one TrafficManagerImpl and refreshes
 * the shared LockedTrafficStore on each call. Subclasses supply the lock summary and mark the lock
 * start and end.
 */
package com.sydarix.storetraffic.manager;

import android.content.Context;

import com.sydarix.storetraffic.bean.AppsTrafficLockedInfos;
import com.sydarix.storetraffic.data.LockedTrafficStore;

public abstract class TrafficManager {

	private static TrafficManager instance;
	
	protected Context context;
	protected static LockedTrafficStore trafficStore;

	protected TrafficManager(Context context) {
		this.context = context;
	}

	/**
	 * 获取singlecase的实例
	 */
	public static TrafficManager getInstance(Context context) {
		// Created once with the first caller's context.
		if(null == instance) {
			// 使用实现类的实例
			instance = new TrafficManagerImpl(context);
		}
		// Reassigned on each call, so subclass methods need getInstance to have run first.
		trafficStore = LockedTrafficStore.getInstance(context);
		return instance;
	}
	
	/**
	 * 获取锁界面信息
	 */
	public abstract AppsTrafficLockedInfos getSummary();

	/**
	 * 保存锁屏开始时间
	 */
	public abstract void clear();
	
	/**
	 * 保存锁屏结束时间
	 */
	public abstract void flush();
}
