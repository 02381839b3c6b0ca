/*
 * One app's screen-off traffic row: uid, name, package, and transmit and receive amounts. All are
 * strings, matching how LockedTrafficStoreImpl reads them with getString and writes them into
 * ContentValues.
 */
package com.sydarix.storetraffic.bean;

import java.io.Serializable;

/**
 * 单个应用屏幕关闭时流量消耗消信息
 */
public final class SingleAppTrafficLockedInfo implements Serializable {
	/**
	 * The fields are public as well as having accessors, and both reach the same values.
	 */
	public String uid;
	public String appName;
	public String tx;
	public String rx;
	public String packageName;

	public final String getUid() {
		return uid;
	}

	public final void setUid(String uid) {
		this.uid = uid;
	}

	public final String getAppName() {
		return appName;
	}

	public final void setAppName(String appName) {
		this.appName = appName;
	}

	public final String getTx() {
		return tx;
	}

	public final void setTx(String tx) {
		this.tx = tx;
	}

	public final String getRx() {
		return rx;
	}

	public final void setRx(String rx) {
		this.rx = rx;
	}

	public final String getPackageName() {
		return packageName;
	}

	public final void setPackageName(String packageName) {
		this.packageName = packageName;
	}

	@Override
	public final String toString() {
		return "SingleAppTrafficLockedInfo \n[uid=" + uid + ", appName=" + appName
				+ ", tx=" + tx + ", rx=" + rx + ", packageName=" + packageName
				+ "]\n";
	}

}
