/*
 * Mutable record of one app's traffic sample: the app, a direction flag, the time consumed, a
 * boxed traffic amount and a timestamp. The timestamp can be set but not read back except through
 * toString.
 */
package com.sydarix.businesslogicproject.bean;

import com.sydarix.storetraffic.bean.ApplicationInfo;

public final class RealTimeTrafficInfo {

	/**
	 * Public and boxed, so it may be null, and it is used directly rather than through accessors.
	 */
	public Long sortStartTime; // 开始实时流量监控的时间
	
	private ApplicationInfo applicationInfo;
	private boolean tx;
	private int consumeTime;
	/**
	 * Boxed, so it is null until setTraffic runs; the setter takes a primitive long and autoboxes
	 * it.
	 */
	private Long traffic;
	private long currentTime;

	public final ApplicationInfo getApplicationInfo() {
		return applicationInfo;
	}

	public final void setApplicationInfo(ApplicationInfo applicationInfo) {
		this.applicationInfo = applicationInfo;
	}

	public final boolean isTx() {
		return tx;
	}

	public final void setTx(boolean tx) {
		this.tx = tx;
	}

	public final int getConsumeTime() {
		return consumeTime;
	}

	public final void setConsumeTime(int consumeTime) {
		this.consumeTime = consumeTime;
	}

	public final Long getTraffic() {
		return traffic;
	}

	public final void setTraffic(long trafficRealTimeMonitor) {
		this.traffic = trafficRealTimeMonitor;
	}


	public final void setCurrentTime(long currentTime) {
		this.currentTime = currentTime;
	}

	@Override
	public final String toString() {
		return "TrafficRealTimeMonitoringSingleAppInfo [applicationInfo="
				+ applicationInfo + ", isTx=" + tx + ", consumeTime="
				+ consumeTime + ", traffic=" + traffic + ", currentTime="
				+ currentTime + ", startRealTimeMonitoringDateForSort=" + sortStartTime
				+ "]";
	}

}
