/*
 * Defines the store of product rows, held as SettingsInfo, and of business groups, held as
 * OrderGroupBean. Subclasses query by product id, flag, group id and business group id, insert one
 * row at a time, clear the table, list distinct group ids and report the newest release date.
 * getInstance creates one SqliteProductStore on first use and returns it from then on.
 */
package com.sydarix.businesslogicproject.repository;

import android.content.Context;

import com.sydarix.businesslogicproject.bean.OrderGroupBean;
import com.sydarix.storetraffic.bean.SettingsInfo;

import java.util.ArrayList;

public abstract class ProductStore {

	private static ProductStore instance;
	protected Context context;
	
	protected ProductStore(Context context) {
		this.context = context;
	}
	
	public static ProductStore getInstance(Context context) {
		if (instance == null) {
			instance = new SqliteProductStore(context);
		}
		return instance;
	}

	public abstract SettingsInfo findByProductId(String id);
	public abstract ArrayList<SettingsInfo> findFlagged(int i);
	public abstract void insert2(SettingsInfo order);
	public abstract void clear();
	public abstract ArrayList<SettingsInfo> findByGroupId(int group);
	public abstract int[] findGroupIds();
	public abstract ArrayList<SettingsInfo> findByBusGroupId(int busGroupId);
	public abstract String getLatestReleaseDate();
	public abstract ArrayList<OrderGroupBean> findBusGroups();
	public abstract ArrayList<SettingsInfo> findByGroupIdAndBusGroup(int groupId);

}
