/*
 * Holds one app's traffic record as text. Mobile and Wi-Fi receive and transmit amounts start at
 * "0", and the name, version, type, wakeup time, battery and date fields start empty. toString
 * prints every field.
 */
package com.sydarix.storetraffic.bean;

public class AppTrafficInfo extends ApplicationInfo {

	/**
	 * Mobile-network receive and transmit amounts are kept as strings, not numbers.
	 */
	private String gRx = "0";
	private String gTx = "0";
	private String wifiRx = "0";
	private String wifiTx = "0";
	private String date = "";

	private String packageName = "";
	private String appName = "";
	private String appVersion = 	"";
	private String appType =  "";
	private String wakeupTime = "";
	private String battery ="";

	public final String getGRx() {
		return gRx;
	}

	public final void setGRx(String gRx) {
		this.gRx = gRx;
	}

	public final String getGTx() {
		return gTx;
	}

	public final void setGTx(String gTx) {
		this.gTx = gTx;
	}

	public final String getWifiRx() {
		return wifiRx;
	}

	public final void setWifiRx(String wifiRx) {
		this.wifiRx = wifiRx;
	}

	public final String getWifiTx() {
		return wifiTx;
	}

	public final void setWifiTx(String wifiTx) {
		this.wifiTx = wifiTx;
	}


	/**
	 * These override the inherited package accessors with this class's own packageName field.
	 * Values set here are not seen by ApplicationInfo's toString or writeToParcel, which read the
	 * parent's field.
	 */
	@Override
	public final String getPackageName() {
		return packageName;
	}

	@Override
	public final void setPackageName(String packageName) {
		this.packageName = packageName;
	}

	public final String getAppName() {
		return appName;
	}

	public final void setAppName(String appName) {
		this.appName = appName;
	}

	public final String getAppVersion() {
		return appVersion;
	}

	public final String getAppType() {
		return appType;
	}


	public final String getWakeupTime() {
		return wakeupTime;
	}

	public final String getBattery() {
		return battery;
	}

	@Override
	public String toString() {
		return "AppTrafficInfo [gRx=" + gRx + ", gTx=" + gTx + ", wifiRx="
				+ wifiRx + ", wifiTx=" + wifiTx + ", date=" + date
				+ ", packageName=" + packageName + ", appName=" + appName
				+ ", appVersion=" + appVersion + ", appType=" + appType
				+ ", wakeuptime=" + wakeupTime + ", battery=" + battery
			 + "]";
	}

}
