/*
 * Abstract query interface over stored traffic statistics: monthly details, rankings, monthly
 * estimates, daily reports, totals and counts. The first getInstance call creates a
 * TrafficStatsDao from its context. Every later caller gets that same object. Where and order
 * arguments are plain strings handed to the implementation.
 */
package com.sydarix.businesslogicproject.repository;

import android.content.Context;

import com.sydarix.businesslogicproject.bean.TrafficDailyReport;
import com.sydarix.businesslogicproject.bean.TrafficEstimateMonthReport;
import com.sydarix.businesslogicproject.bean.TrafficMaxApplication;
import com.sydarix.businesslogicproject.bean.TrafficRankFirewallInfo;
import com.sydarix.businesslogicproject.bean.TrafficThisMonthDetailInfo;

import java.util.ArrayList;

public abstract class TrafficStore
{
	
	/**
	 * Shared instance; it stays null until the first getInstance call.
	 */
	private static TrafficStore instance2;
	
	protected Context appContext;

	protected TrafficStore(Context context)
	{
		appContext = context;
	}

	public static TrafficStore getInstance(Context context)
	{
		if (instance2 == null)
		{
			instance2 = new TrafficStatsDao(context);
		}
		return instance2;
	}

	/**
	 * The two getPhoneRecords overloads differ only in their third parameter: a start-time string
	 * or an isIntType flag.
	 */
	public abstract Long findIdByName(int type, String name);
	public abstract long getTrafficTotal(int type, int mID);
	public abstract ArrayList<TrafficThisMonthDetailInfo> getPhoneRecords(String order_type, String where, String startTime);
	public abstract ArrayList<TrafficRankFirewallInfo> loadValues(int key);
	public abstract ArrayList<TrafficEstimateMonthReport> getAllRecords();
	public abstract void deleteRecord(String name);
	public abstract void saveRecord(String name);
	public abstract ArrayList<TrafficDailyReport> getRecordsByTypeAndName(int type, String name);
	public abstract boolean hasRecord(String name);
	public abstract long getTotalValue(int type, int mID);
	public abstract TrafficMaxApplication getLatestSummary();
	public abstract long getCountByName(String where);
	public abstract long getCount(String where);
	public abstract ArrayList<TrafficThisMonthDetailInfo> getPhoneRecords(String colum, String where, boolean isIntType);

}
