/*
 * Runs on its own thread, waking every 60 seconds to read each monitored uid's totals. It passes
 * the change since lastBytes to the monitor and then stores the totals as the next baseline.
 */
package com.sydarix.storetraffic.manager;

import com.sydarix.storetraffic.db.TrafficStatsHelper;

/**
 * 流量采样器，采样上一次采到的值和这一次采到的值的差
 */
final class TrafficSampler implements Runnable {
	final TrafficMonitor2 monitor;

	TrafficSampler(TrafficMonitor2 trafficmonitor2) {
		monitor = trafficmonitor2;
	}

	@Override
	public final void run() {
		while (true) {
			try {
				Thread.sleep(60000L);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
			// The thread exits for good once the list is empty or lastBytes is missing.
			if (monitor.apps == null || monitor.apps.size() == 0)
				break;
			if (monitor.lastBytes == null)
				break;
			for (int i = 0; i < monitor.apps.size(); i++) {
				int uid = monitor.apps.get(i).getUid();
				long rxBytes = TrafficStatsHelper.getRxBytes(monitor.context, uid);
				long txBytes = TrafficStatsHelper.getTxBytes(monitor.context, uid);
				monitor.recordTraffic(rxBytes - monitor.lastBytes.get(uid)[0],
						txBytes - monitor.lastBytes.get(uid)[1],
						monitor.apps.get(i), monitor.locked);
				monitor.lastBytes.put(uid, new long[] { rxBytes, txBytes });
			}

		}

	}
}
