/*
 * Serves stored traffic records from the inherited database and converts raw byte counts into text
 * with units. Each list query picks one unit per column, taken from a total or from the first row.
 * It then formats every row in that unit, so each column reads consistently. The daily report
 * fills gaps so every day up to today, or to the month's end, has an entry.
 */
package com.sydarix.businesslogicproject.service;

import android.content.Context;

import com.sydarix.businesslogicproject.bean.TrafficDailyReport;
import com.sydarix.businesslogicproject.bean.TrafficEstimateMonthReport;
import com.sydarix.businesslogicproject.bean.TrafficRankFirewallInfo;
import com.sydarix.businesslogicproject.bean.TrafficThisMonthDetailInfo;
import com.sydarix.common.CommonUtils;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * {@link RecordRepository} 的实现类代理
 */
public final class TrafficDataProvider extends RecordRepository {
	private Context context2;

	protected TrafficDataProvider(Context context) {
		super(context);
		this.context2 = context;
	}

	/**
	 * Get the applications' traffic usages, with every traffic value
	 * converted into a text with unit.
	 * 
	 * @return The collection of {@link TrafficRankFirewallInfo}
	 */
	@Override
	public final ArrayList<TrafficRankFirewallInfo> getRecordsByType(int type) {
		// Each unit is index 1 of splitValueAndUnit on a formatted total. Month gprs uses
		// getTrafficTotal(0, -1), today wifi uses getTrafficTotal(1, -1), today gprs uses
		// getCountByName("gprs") and month wifi uses getCountByName("wifi").
		ArrayList<TrafficRankFirewallInfo> list = database
				.loadValues(type);
		String smMonthGprsFlag = CommonUtils.splitValueAndUnit(true, CommonUtils.formatTraffic(String.valueOf(database
								.getTrafficTotal(0, -1))))[1];
		String todayWifiFlag = CommonUtils.splitValueAndUnit(true, CommonUtils.formatTraffic(String.valueOf(database
								.getTrafficTotal(1, -1))))[1];
		String smMonthGprsFlag2 = CommonUtils.splitValueAndUnit(true, CommonUtils.formatTraffic(String.valueOf(database
						.getCountByName("gprs"))))[1];
		String smMonthWifiFlag2 = CommonUtils.splitValueAndUnit(true, CommonUtils.formatTraffic(String.valueOf(database
						.getCountByName("wifi"))))[1];

		for (int i = 0; i < list.size(); i++) {
			TrafficRankFirewallInfo info = list.get(i);
			// All four raw values are read before any setter replaces a field with unit text, so
			// these reads must stay ahead of the setters.
			long gprsMonthTraffic = Long.valueOf(info.getMonthGprsTraffic());
			long gprsTodayTraffic = Long.valueOf(info.getTodayUsedGprs());
			long wifiMonthTraffic = Long.valueOf(info.getMonthWifiTraffic());
			long wifiTodayTraffic = Long.valueOf(info.getTodayUsedWifi());

			info.setTodayUsedGprs(CommonUtils.formatWithUnit(smMonthGprsFlag2, gprsTodayTraffic));

			info.setMonthGprsTraffic(CommonUtils.formatWithUnit(smMonthGprsFlag, gprsMonthTraffic));

			info.setTodayUsedWifi(CommonUtils.formatWithUnit(todayWifiFlag, wifiTodayTraffic));

			info.setMonthWifiTraffic(CommonUtils.formatWithUnit(smMonthWifiFlag2, wifiMonthTraffic));
		}
		return list;
	}

	@Override
	public final boolean hasRecord(String uid) {
		return database.hasRecord(uid);

	}

	/**
	 * Get the collection of {@link TrafficThisMonthDetailInfo} between the
	 * times given.
	 * 
	 * @return The collection of {@link TrafficThisMonthDetailInfo}
	 */
	@Override
	public final ArrayList<TrafficThisMonthDetailInfo> queryRecords(
			String time, String secondTime, boolean appliesToDetailTraffic) {
		ArrayList<TrafficThisMonthDetailInfo> list = database
				.getPhoneRecords(time, secondTime, appliesToDetailTraffic);
		// When appliesToDetailTraffic is false, a query with the "10" argument replaces the first
		// query's result.
		if (!appliesToDetailTraffic) {
			list = database.getPhoneRecords(time,
					secondTime, "10");
		}
		String typeTime = null;
		for (int i = 0; i < list.size(); i++) {

			TrafficThisMonthDetailInfo info = list.get(i);
			/* 单位 */
			if (i == 0) {
				typeTime = CommonUtils.splitValueAndUnit(true, CommonUtils.formatTraffic(String
						.valueOf(info.getGprsTraffic())))[1];
			}
			info.setGprsTrafficWithUnit(CommonUtils.formatWithUnit(typeTime, Long.valueOf(
					info.getGprsTraffic()).longValue()));

		}
		return list;
	}

	/**
	 * @return The collection of trafic's usage info
	 */
	@Override
	public final ArrayList<TrafficEstimateMonthReport> getAllRecords() {
		return database.getAllRecords();
	}

	/**
	 * Get the traffic usage info of past days in record.
	 * 
	 * @return The collection of {@link TrafficEstimateMonthReport}
	 */
	@Override
	public final ArrayList<TrafficEstimateMonthReport> getRecentRecords() {
		// Builds one report per day from getRecentDays, with daysId numbered from 1 in that order.
		String[] days = CommonUtils.getRecentDays();

		ArrayList<TrafficEstimateMonthReport> list = new ArrayList<TrafficEstimateMonthReport>();

		for (int i = 0; i < days.length; i++) {
			TrafficEstimateMonthReport trafficUsageInfo = new TrafficEstimateMonthReport();
			trafficUsageInfo.setDaysId(i + 1);
			trafficUsageInfo.setFreeTrafficTotal(database.findIdByName(1,
					days[i]));
			trafficUsageInfo.setTrafficTotal(database.getCount(days[i]));
			list.add(trafficUsageInfo);
		}
		return list;
	}

	/**
	 * Get the traffic usage info of days of certain month.
	 * 
	 * @param monthKey
	 *            Format "2011-01"
	 * 
	 * @return The collection of {@link TrafficDailyReport}
	 */
	@Override
	public final ArrayList<TrafficDailyReport> getRecordsByTypeAndKey(int type,
			String monthKey) {
		ArrayList<TrafficDailyReport> list = database
				.getRecordsByTypeAndName(type, monthKey);
		String todayGprsFlag = CommonUtils.splitValueAndUnit(true, CommonUtils.formatTraffic(String.valueOf(database
								.getTotalValue(type, 0))))[1];
		String todayNoteFlag = CommonUtils.splitValueAndUnit(true, CommonUtils.formatTraffic(String.valueOf(database
						.getTrafficTotal(0, 1))))[1];

		ArrayList<TrafficDailyReport> rlist = new ArrayList<TrafficDailyReport>();
		HashMap<String, Object> map = new HashMap<String, Object>();
		// Rows are indexed by their data string so each day can be looked up with formatDay(i). If
		// two rows share a day, the later one wins.
		for (int i = 0; i < list.size(); i++) {
			TrafficDailyReport report = list.get(i);
			map.put(report.getData(), report);
		}

		// 当月只取到今天，其他月份取整月天数
		int maxDay;
		// monthKey must hold a "-" followed by a number; for "2011-01" the month part parses to 1.
		// Only the month is compared, not the year, so a matching month of any year stops at
		// today's day.
		if (CommonUtils.getMonth() == Integer
				.parseInt(monthKey.split("-")[1])) {
			maxDay = CommonUtils.getDayOfMonth();
		} else {
			maxDay = CommonUtils.getDaysInMonth(monthKey);
		}

		for (int i = 1; i <= maxDay; i++) {
			TrafficDailyReport report = null;
			if (i == 24)
				System.out.println("ni");
			// A day with no stored row gets a zero-traffic report tagged with type as uid. A
			// stored row has its data rewritten to the plain day number, so rlist holds exactly
			// maxDay entries in day order.
			if (map.get(CommonUtils.formatDay(i)) == null) {
				report = new TrafficDailyReport();
				report.setData(String.valueOf(i));
				report.setGprsTrafficTotal(0L);
				report.setLockScreenTrafficTotal(0L);
				report.setUid(type);
				rlist.add(report);
			} else {
				report = (TrafficDailyReport) map.get(CommonUtils.formatDay(i));
				report.setData(String.valueOf(i));
				rlist.add(report);
			}
			/* 换成带单位的流量值 */
			report.setGprsTrafficTotalWithUnit(CommonUtils.formatWithUnit(todayGprsFlag, Long
					.valueOf(report.getGprsTrafficTotal()).longValue()));
			report.setLockScreenTrafficTotalUnit(CommonUtils.formatWithUnit(todayNoteFlag,
					Long.valueOf(report.getLockScreenTrafficTotal())
							.longValue()));
		}
		return rlist;
	}

	/**
	 * This method and the two after it pass their argument to the database unchanged.
	 */
	@Override
	public final void saveRecord(String uid) {
		database.saveRecord(uid);
	}

	@Override
	public final void deleteRecord(String primary) {
		database.deleteRecord(primary);
	}

	@Override
	public final long getRecordCount(String uid) {
		return database.getCount(uid);
	}
}
