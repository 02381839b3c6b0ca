/*
 * Mutable per-app row for this month's traffic: icon, name, uid, package name, a flag, and GPRS
 * usage held both as a formatted string and as a raw long. Several fields (date, WiFi,
 * locked-screen and total traffic, system-app flag) have no accessors, so they keep their defaults
 * and appear only in toString.
 */
package com.sydarix.businesslogicproject.bean;

import android.graphics.drawable.Drawable;

// 查询本月每个软件的使用流量
public final class TrafficThisMonthDetailInfo {

	private Drawable imgIcon;
	private String appName;
	private String date; // 日期
	private String wifiTraffic; // wifi
	/**
	 * This string and gprsTraffic below are set separately, so callers must keep the two in step.
	 */
	private String gprsTrafficWithUnit;
	private long gprsTraffic;
	/**
	 * Set-only; it is never read here except by toString.
	 */
	private String leftUse; // 剩余可用
	private String lockedTraffic; // 锁屏流量
	private int uid;
	private String flag; // 标记
	private double totalTraffic;// 总流量
	private String packageName; // 包名
	private boolean isSystemApp;
	
	public final String getPackageName() {
		return packageName;
	}
	
	public final void setPackageName(String packageName) {
		this.packageName = packageName;
	}
	public final String getFlag() {
		return flag;
	}

	public final void setFlag(String flag) {
		this.flag = flag;
	}

	public final int getUid() {
		return uid;
	}

	public final void setUid(int uid) {
		this.uid = uid;
	}

	public final void setLeftUse(String leftUse) {
		this.leftUse = leftUse;
	}

	public final String getGprsTrafficWithUnit() {
		return gprsTrafficWithUnit;
	}

	public final void setGprsTrafficWithUnit(String gprsTrafficWithUnit) {
		this.gprsTrafficWithUnit = gprsTrafficWithUnit;
	}

	public final String getAppName() {
		return appName;
	}

	public final void setAppName(String appName) {
		this.appName = appName;
	}

	public final Drawable getImgIcon() {
		return imgIcon;
	}

	public final void setImgIcon(Drawable imgIcon) {
		this.imgIcon = imgIcon;
	}

	public final long getGprsTraffic() {
		return gprsTraffic;
	}

	public final void setGprsTraffic(long gprsTraffic) {
		this.gprsTraffic = gprsTraffic;
	}

	@Override
	public final String toString() {
		// Ends with a newline, so a printed list of these shows one entry per line.
		return "TrafficThisMonthDetailInfo [imgIcon=" + imgIcon + ", appName="
				+ appName + ", date=" + date + ", wifiTraffic=" + wifiTraffic
				+ ", gprsTrafficWithUnit=" + gprsTrafficWithUnit
				+ ", gprsTraffic=" + gprsTraffic + ", leftUse=" + leftUse
				+ ", lockedTraffic=" + lockedTraffic + ", uid=" + uid
				+ ", flag=" + flag + ", totalTrafic=" + totalTraffic
				+ ", packageName=" + packageName + ", isSystemApp="
				+ isSystemApp + "]\n";
	}
	
	
}
