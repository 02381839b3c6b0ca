/*
 * Groups per-app traffic records taken while the screen was off with that period's start and end
 * times. The total is kept both as a number and as display text. Nothing here sums the list or
 * keeps the two total fields in step.
 */
package com.sydarix.storetraffic.bean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 屏幕关闭时应用消耗流量信息
 */
public final class AppsTrafficLockedInfos implements Serializable {
	/**
	 * The setter stores the list reference as given. Later changes made through that list or
	 * through the getter show up here.
	 */
	private ArrayList<SingleAppTrafficLockedInfo> lockedInfos;
	private String startTime;
	private String endTime;
	private String strLockedTraffic;
	private long lockedTraffic;

	public final ArrayList<SingleAppTrafficLockedInfo> getLockedInfos() {
		return lockedInfos;
	}

	public final void setLockedInfos(
			final ArrayList<SingleAppTrafficLockedInfo> lockedInfos) {
		this.lockedInfos = lockedInfos;
	}

	public final String getStartTime() {
		return startTime;
	}

	public final void setStartTime(final String startTime) {
		this.startTime = startTime;
	}

	public final String getEndTime() {
		return endTime;
	}

	public final void setEndTime(final String endTime) {
		this.endTime = endTime;
	}

	public final String getStrLockedTraffic() {
		return strLockedTraffic;
	}

	public final void setStrLockedTraffic(final String strlockedTraffic) {
		this.strLockedTraffic = strlockedTraffic;
	}

	public final long getLockedTraffic() {
		return lockedTraffic;
	}

	public final void setLockedTraffic(final long lockedTraffic) {
		this.lockedTraffic = lockedTraffic;
	}

	@Override
	public final String toString() {
		return "AppsTrafficLockedInfos\n [appsTrafficLockedInfos=" + lockedInfos
				+ ", startTime=" + startTime + ", endTime=" + endTime
				+ ", strlockedTraffic=" + strLockedTraffic + ", lockedTraffic="
				+ lockedTraffic + "]\n";
	}

}
