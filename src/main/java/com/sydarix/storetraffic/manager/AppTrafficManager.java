/*
 * Abstract access point whose getInstance returns one shared RecordLoader and refreshes the shared
 * NameProvider on each call. Subclasses supply getAppTraffic for a period.
 */
package com.sydarix.storetraffic.manager;

import android.content.Context;

import com.sydarix.storetraffic.bean.NameInfo;
import com.sydarix.storetraffic.data.NameProvider;

import java.util.ArrayList;

public abstract class AppTrafficManager {

	private static AppTrafficManager instance;
	
	protected Context context;
	protected static NameProvider appStore;

	protected AppTrafficManager(Context context) {
		this.context = context;
	}

	/**
	 * 获取singlecase的实例
	 */
	public static AppTrafficManager getInstance(Context context) {
		// Created once with the first caller's context; later contexts only reach appStore.
		if (null == instance) {
			// 使用实现类的实例
			instance = new RecordLoader(context);
		}
		// Reassigned on every call, so appStore is null until getInstance has run.
		appStore = NameProvider.getInstance(context);
		return instance;
	}
	
	public abstract ArrayList<NameInfo> getAppTraffic(int period);
}
