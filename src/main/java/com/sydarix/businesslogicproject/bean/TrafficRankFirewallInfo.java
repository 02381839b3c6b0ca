/*
 * Mutable per-app row keyed by uid that joins display data with network permissions. It holds the
 * icon and name, this month's and today's GPRS and WiFi usage as strings, and four flags that
 * block GPRS or WiFi, either always or while the screen is locked. All flags default to false, and
 * all strings default to null until set.
 */
package com.sydarix.businesslogicproject.bean;

import android.graphics.drawable.Drawable;

public final class TrafficRankFirewallInfo {

	private int uid;

	private Drawable appIcon;
	private String appName;

	/**
	 * No accessors are shown, so this stays 0 and appears only in toString.
	 */
	private long singleAppMonthTraffic;

	private String monthGprsTraffic; // 流量排行带单位
	private String monthWifiTraffic;

	/**
	 * The locked-screen flags are separate from forbidWifi and forbidGprs below, and nothing here
	 * keeps the two sets consistent.
	 */
	private boolean forbidLockedScreenOnWifi;
	private boolean forbidLockedScreenOnGprs;
	/**
	 * Today's usage is held as a preformatted string rather than as a number.
	 */
	private String todayUsedGprs;
	private String todayUsedWifi;

	private boolean forbidWifi;
	private boolean forbidGprs;

	public final String getTodayUsedGprs() {
		return todayUsedGprs;
	}

	public final void setTodayUsedGprs(String todayUsedGprs) {
		this.todayUsedGprs = todayUsedGprs;
	}

	public final String getTodayUsedWifi() {
		return todayUsedWifi;
	}

	public final void setTodayUsedWifi(String todayUsedWifi) {
		this.todayUsedWifi = todayUsedWifi;
	}

	public final String getMonthGprsTraffic() {
		return monthGprsTraffic;
	}

	public final void setMonthGprsTraffic(String monthGprsTraffic) {
		this.monthGprsTraffic = monthGprsTraffic;
	}

	public final String getMonthWifiTraffic() {
		return monthWifiTraffic;
	}

	public final void setMonthWifiTraffic(String monthWifiTraffic) {
		this.monthWifiTraffic = monthWifiTraffic;
	}

	public final boolean isForbidLockedScreenOnWifi() {
		return forbidLockedScreenOnWifi;
	}

	public final boolean isForbidLockedScreenOnGprs() {
		return forbidLockedScreenOnGprs;
	}

	public final int getUid() {
		return uid;
	}

	public final void setUid(int uid) {
		this.uid = uid;
	}

	public final Drawable getAppIcon() {
		return appIcon;
	}

	public final void setAppIcon(Drawable appIcon) {
		this.appIcon = appIcon;
	}

	public final String getAppName() {
		return appName;
	}

	public final void setAppName(String appName) {
		this.appName = appName;
	}

	public final boolean isForbidWifi() {
		return forbidWifi;
	}

	public final void setForbidWifi(boolean forbidWifi) {
		this.forbidWifi = forbidWifi;
	}

	public final boolean isForbidGprs() {
		return forbidGprs;
	}

	public final void setForbidGprs(boolean forbidGprs) {
		this.forbidGprs = forbidGprs;
	}

	public final void setForbidLockedScreenOnWifi(
			boolean forbidLockedScreenOnWifi) {
		this.forbidLockedScreenOnWifi = forbidLockedScreenOnWifi;
	}

	public final void setForbidLockedScreenOnGprs(
			boolean forbidLockedScreenOnGprs) {
		this.forbidLockedScreenOnGprs = forbidLockedScreenOnGprs;
	}

	@Override
	public final String toString() {
		// The labels printed here differ from the field names, so search logs by these labels
		// rather than by the field names.
		return "TrafficRankFirewallInfo [uid=" + uid
				+ ", applicationDrawableIcon=" + appIcon + ", appName="
				+ appName + ", thisMonthTrafficOfSingleApp="
				+ singleAppMonthTraffic + ", thisMonthTrafficOfgprsApp="
				+ monthGprsTraffic + ", thisMonthTrafficOfwifiApp="
				+ monthWifiTraffic + ", isForbidLockedScreenOnWIFI="
				+ forbidLockedScreenOnWifi + ", isForbidLockedScreenOnGprs="
				+ forbidLockedScreenOnGprs + ", todayHasUseOfgprs="
				+ todayUsedGprs + ", todayHasUseOfwifi=" + todayUsedWifi
				+ ", isForbidWifi=" + forbidWifi + ", isForbidGprs="
				+ forbidGprs + "]";
	}

}
