/*
 * Describes one installed app by uid, name and package, with incremental and last-seen receive and
 * transmit counters. It can be written to an Android Parcel or through Java serialization. The
 * parcel gets only the package name, application name and uid, in that order; the four counters
 * are not written there.
 */
package com.sydarix.storetraffic.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

/**
 * 应用程序信息
 */
public class ApplicationInfo implements Parcelable, Serializable {

	private int uid;
	private String applicationName;
	private String packageName;


	/**
	 * Traffic amounts are stored and returned exactly as set, with no arithmetic in this class.
	 */
	private long incrementalRx;
	private long incrementalTx;

	private long lastRx;
	private long lastTx;

	public final String getApplicationName() {
		return applicationName;
	}

	public final void setApplicationName(String applicationName) {
		this.applicationName = applicationName;
	}

	public String getPackageName(){return packageName;}
	public void setPackageName(String p){ packageName = p;}

	public final int getUid() {
		return uid;
	}

	public final void setUid(int uid) {
		this.uid = uid;
	}

	public final long getIncrementalRx() {
		return incrementalRx;
	}

	public final void setIncrementalRx(long incrementalRx) {
		this.incrementalRx = incrementalRx;
	}

	public final long getIncrementalTx() {
		return incrementalTx;
	}

	public final void setIncrementalTx(long incrementalTx) {
		this.incrementalTx = incrementalTx;
	}

	public final long getLastRx() {
		return lastRx;
	}

	public final void setLastRx(long lastRx) {
		this.lastRx = lastRx;
	}

	public final long getLastTx() {
		return lastTx;
	}

	public final void setLastTx(long lastTx) {
		this.lastTx = lastTx;
	}

	@Override
	public String toString() {
		return "ApplicationInfo [uid=" + uid + ", applicationName=" + applicationName
				+ ", packageName=" + packageName
				+ ", incrementalRx=" + incrementalRx + ", incrementalTx="
				+ incrementalTx + ", lastRx=" + lastRx + ", lastTx=" + lastTx
				+ "]";
	}

	@Override
	public int describeContents() {
		return 0;
	}

	/**
	 * Writes the package name, then the application name, then the uid. Anything reading the
	 * parcel must consume them in this same order.
	 */
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(packageName);
		dest.writeString(applicationName);
		dest.writeInt(uid);
	}

}
