/*
 * Observer that casts each change to NetSpeedInfo and posts it to the fragment's main handler
 * inside a TrafficUsageRunnable.
 */
package com.sydarix.businesslogicproject.app.home;

import com.sydarix.storetraffic.bean.NetSpeedInfo;

final class TrafficCallback implements com.sydarix.storetraffic.bean.Observer {
    final TrafficFragment owner;

    TrafficCallback(TrafficFragment fragment) {
        owner = fragment;
    }

    @Override
    public final void onChanged(Object obj) {
        NetSpeedInfo info = (NetSpeedInfo) obj;
        owner.mainHandler.post(new TrafficUsageRunnable(this, info));
    }
}
