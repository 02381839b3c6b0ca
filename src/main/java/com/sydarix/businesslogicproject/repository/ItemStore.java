/*
 * Defines lookup and storage of TrafficInfo records by pair, code, name, key or category, plus
 * clearing and saving. getInstance creates one TrafficDao on its first call, bound to the Context
 * passed then. Every later call returns that same instance, whatever Context it receives.
 */
package com.sydarix.businesslogicproject.repository;

import android.content.Context;

import com.sydarix.businesslogicproject.bean.TrafficInfo;

import java.util.ArrayList;

public abstract class ItemStore {

	private static ItemStore instance;
	protected Context context;

	protected ItemStore(Context context) {
		this.context = context;
	}

	public static ItemStore getInstance(Context context) {
		if (instance == null) {
			instance = new TrafficDao(context);
		}
		return instance;
	}

	public abstract TrafficInfo findByPair(String key, String cat);
	public abstract void clear();
	public abstract TrafficInfo findFirst(String cat);
	public abstract ArrayList<TrafficInfo> listItems(String cat);
	public abstract void save(TrafficInfo infoBean);
	public abstract TrafficInfo findByCode(String item);
	public abstract TrafficInfo findByName(String item);
	public abstract TrafficInfo findByKey(String key);


}
