/*
 * Runs on the fragment's main handler for each speed sample and, when bytes moved on network type
 * 0, refreshes the accounting date and requests a traffic update.
 */
package com.sydarix.businesslogicproject.app.home;

import com.sydarix.storetraffic.bean.NetSpeedInfo;

final class TrafficUsageRunnable implements Runnable {
    final TrafficCallback owner;
    private final NetSpeedInfo stats;

    TrafficUsageRunnable(TrafficCallback callback,
            NetSpeedInfo info) {
        owner = callback;
        stats = info;
    }

    @Override
    public final void run() {
        // Samples with zero bytes or another network type change nothing.
        if (stats.getRx() + stats.getTx() > 0L && stats.getNetType() == 0) {
            owner.owner.updateAccountingDate();
            owner.owner.requestTrafficUpdate();
        }
    }
}
