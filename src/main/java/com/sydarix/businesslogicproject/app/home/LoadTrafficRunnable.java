/*
 * Collects traffic figures and posts them to the fragment's main handler for display. It fetches
 * traffic info for the "bz" key, gets the corrected remaining traffic, maps that to a warning
 * level, then hands the info and level to UpdateTrafficRunnable.
 */
package com.sydarix.businesslogicproject.app.home;

import com.sydarix.businesslogicproject.bean.TrafficInfoAfterCorrection;
import com.sydarix.businesslogicproject.bean.TrafficInfo;
import com.sydarix.businesslogicproject.service.FlowIconProvider;
import com.sydarix.businesslogicproject.service.TrafficMonitor;
import com.sydarix.businesslogicproject.service.TrafficSource;

final class LoadTrafficRunnable implements Runnable {
    final TrafficFragment owner;

    LoadTrafficRunnable(TrafficFragment fragment) {
        owner = fragment;
    }

    @Override
    public final void run() {
        TrafficInfo trafficData = TrafficSource.getInstance(owner.context)
                .getTrafficInfo("bz");
        // Only the warning level derived from this value is forwarded; the corrected object itself
        // is not passed on.
        TrafficInfoAfterCorrection remaining = TrafficMonitor.getInstance(owner.context)
                .getRemainingTraffic(true);
        FlowIconProvider.WarningLevel state = FlowIconProvider.getInstance(
                owner.context).getWarningLevel(remaining);
        owner.mainHandler.post(new UpdateTrafficRunnable(this,
                trafficData, state));
    }
}
