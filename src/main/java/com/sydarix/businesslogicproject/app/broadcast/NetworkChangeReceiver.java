/*
 * On each network change, reconfigures the TrafficMonitor singleton from the stored network type,
 * the tracked area and the text provider's support flag. It then unlocks the monitor, clears its
 * counters, saves a snapshot and stores the current network type.
 */
package com.sydarix.businesslogicproject.app.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.sydarix.businesslogicproject.service.AppTextProvider;
import com.sydarix.businesslogicproject.service.LocationTracker;
import com.sydarix.common.CommonUtils;
import com.sydarix.common.PreferenceUtils;
import com.sydarix.storetraffic.manager.TrafficMonitor;

/**
 * 网络状态改变广播
 */
public class NetworkChangeReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        // Reads the type written by the previous broadcast, or 1 on first run.
        int networkType=PreferenceUtils.getInt(context, "setting", "networkType", 1);
        TrafficMonitor.getInstance(context).setMode(networkType);
        TrafficMonitor.getInstance(context).setPeriod(LocationTracker.getInstance(context).getArea());
        TrafficMonitor.getInstance(context).setLocked(false);
        TrafficMonitor.getInstance(context).setIncludeWifi(AppTextProvider.getInstance(context).isSupported());
        TrafficMonitor.getInstance(context).resetCounters();
        TrafficMonitor.getInstance(context).saveSnapshot();
        // Stored last, so the next broadcast configures the monitor with this network's type.
        PreferenceUtils.putInt(context,"setting","networkType",CommonUtils.getNetworkType(context));


    }
}
