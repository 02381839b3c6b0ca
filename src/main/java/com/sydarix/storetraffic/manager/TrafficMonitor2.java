/*
 * Samples per-uid byte counters for the app list from AppInfoStore and stores the increases on
 * each ApplicationInfo. startSampling starts two background loops. One calls saveSnapshot every
 * SNAPSHOPT_PERIOD until stopped. The other is a TrafficSampler that reads apps and lastBytes and
 * calls recordTraffic. recordTraffic writes either a full app row or a daily row, depending on
 * what store.setAppFlags returns.
 */
package com.sydarix.storetraffic.manager;

import android.content.Context;
import android.net.TrafficStats;
import android.util.Log;

import com.sydarix.common.CommonUtils;
import com.sydarix.common.PreferenceUtils;
import com.sydarix.storetraffic.bean.ApplicationInfo;
import com.sydarix.storetraffic.db.TrafficStatsHelper;
import com.sydarix.storetraffic.data.AppInfoStore;

import java.util.HashMap;
import java.util.Map;

public final class TrafficMonitor2 extends TrafficMonitor {

	Map<Integer, long[]> lastBytes;

	public TrafficMonitor2(Context c) {
		super(c);
	}

	@Override
	public final void saveSnapshot() {
		// Created on the first snapshot; the sampler thread ends its loop if it still finds this
		// null.
		if (lastBytes == null) {
			lastBytes = new HashMap<Integer, long[]>();
		}
		// No sampling happens while the store is syncing.
		if (!AppInfoStore.getInstance(context).isSyncing()) {
			// The list loads only when empty. If any other package already shows nonzero system
			// counters, the preference is set and this call returns without sampling, so sampling
			// begins next period.
			if (apps == null || apps.size() == 0) {
				apps = AppInfoStore.getInstance(context).getAppInfos();
				if (apps.size() == 0) {
					return;
				}
				// As soon as another app reports traffic, the system stats are flagged as usable
				for (ApplicationInfo ai : apps) {
					if ((TrafficStats.getUidRxBytes(ai.getUid())
							+ TrafficStats.getUidTxBytes(ai.getUid()) > 0)
							&& !ai.getPackageName().equals(context.getPackageName())) {
						PreferenceUtils.putBoolean(context, "setting", "is_use_sys_trafficstats", true);
						return;
					}
				}
			}
			Log.e("流量", "-------------------------------------------------");
			for (int i = 0; i < apps.size(); i++) {
				int uid = apps.get(i).getUid();
				ApplicationInfo ai = apps.get(i);
				long rxBytes = TrafficStatsHelper.getRxBytes(context, uid);
				long txBytes = TrafficStatsHelper.getTxBytes(context, uid);
				// The first reading for a uid only records baseline totals; no increment is set
				// this round.
				if (lastBytes.get(uid) == null) {
					long[] lastUidBytes = new long[2];// 分别保存第一次读到的上下行的值
					lastUidBytes[0] = txBytes;
					lastUidBytes[1] = rxBytes;
					lastBytes.put(uid, lastUidBytes);
					ai.setLastRx(rxBytes);
					ai.setLastTx(txBytes);
					Log.d("流量", "初始化流量：" + ai.getApplicationName());
				} else {
					// Example: last tx 1000, now 1500, gives incrementalTx 500. lastTx then
					// becomes 1500, so the next call measures from there.
					long incrementalTx = txBytes
							- ai.getLastTx();
					long incrementalRx = rxBytes
							- ai.getLastRx();
					ai.setLastRx(rxBytes);
					ai.setLastTx(txBytes);
					if (incrementalTx + incrementalRx != 0) {
						Log.e("流量", ai.getApplicationName() + "-----------------上行增量："
										+ incrementalRx + ",下行增量："
										+ incrementalTx + "。上次上行："
										+ ai.getLastTx() + ",上次下行："
										+ ai.getLastRx());
					}
					ai.setIncrementalTx(incrementalTx);
					ai.setIncrementalRx(incrementalRx);
				}

			}
		}
	}

	/**
	 * Stores the app's latest increments; the delta arguments are not used.
	 */
	void recordTraffic(long rxDelta, long txDelta, ApplicationInfo ai, boolean locked) {
		int uid = ai.getUid();
		// A true result saves the row with name and package; otherwise only daily figures for the
		// uid are saved.
		if (store.setAppFlags(uid, locked, includeWifi)) {
			store.saveAppTraffic(mode, uid,
					ai.getApplicationName(),
					ai.getPackageName(),
					ai.getIncrementalRx(),
					ai.getIncrementalTx(), uidBaseline, locked);
		} else {
			store.saveDailyTraffic(mode, uid, ai.getIncrementalRx(),
					ai.getIncrementalTx(), uidBaseline, locked);
		}
	}

	public final void startSampling() {
		CommonUtils.execute(new Runnable() {

			@Override
			public void run() {
				// stopped is checked only after each sleep and snapshot, so stopping can take up
				// to one period. An interrupt is printed and the loop goes on.
				while (!stopped) {

					try {
						Thread.sleep(SNAPSHOPT_PERIOD);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}

					saveSnapshot();

				}
			}
		});
		CommonUtils.execute(new TrafficSampler(this));

	}
}
