/*
 * Returns the bytes an app with a given uid has received or sent. On each call a stored setting
 * decides whether the count comes from Android's TrafficStats or from UidTrafficReader's kernel
 * counter files.
 */
package com.sydarix.storetraffic.db;

import android.content.Context;
import android.net.TrafficStats;

import com.sydarix.common.PreferenceUtils;

/**
 * 根据应用的UID获取流量，可按设置选择系统TrafficStats或/proc/uid_stat
 * 
 */
public final class TrafficStatsHelper extends TrafficStats {

	/**
	 * 根据应用的UID获取应用产生的下载流量
	 */
	public static long getRxBytes(Context context, int uid) {
		return getTrafficBytes(uid, false, context);
	}

	/**
	 * 根据应用的UID获取应用产生的上传流量
	 */
	public static long getTxBytes(Context context, int uid) {
		return getTrafficBytes(uid, true, context);
	}

	/**
	 * isTx set to true means sent bytes and false means received bytes. The setting is read again
	 * on every call, so a change takes effect on the next reading. It defaults to false, which
	 * means the counter files are used unless the setting is turned on.
	 */
	private static long getTrafficBytes(int uid, boolean isTx, Context context) {
		boolean isUseSysTrafficStats = PreferenceUtils.getBoolean(context,
				"setting", "is_use_sys_trafficstats", false);

		if (isUseSysTrafficStats) {
			// TrafficStats returns UNSUPPORTED, which is -1, when the device cannot report per-uid
			// counts.
			long value = isTx ? TrafficStats.getUidTxBytes(uid)
					: TrafficStats.getUidRxBytes(uid);
			return value;
		} else {
			long value = isTx ? UidTrafficReader.getTcpSendBytes(uid)
					: UidTrafficReader.getTcpRecvBytes(uid);
			return value;
		}
	}
}
