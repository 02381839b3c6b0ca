/*
 * Handles the action_update_traffic broadcast that TrafficTitleFragment registers it for. It reads
 * the current available traffic into the fragment's trafficBean, then posts RefreshIconRunnable so
 * the icon is changed through the fragment's handler.
 */
package com.sydarix.businesslogicproject.app.home;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.sydarix.businesslogicproject.service.TrafficMonitor;

final class TrafficReceiver extends BroadcastReceiver {
    final TrafficTitleFragment owner;

    TrafficReceiver(TrafficTitleFragment owner) {
        super();
        this.owner = owner;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        this.owner.trafficBean = TrafficMonitor.getInstance(owner.getActivity()).getAvailableTraffic();
        this.owner.handler.post(new RefreshIconRunnable(this));
    }
}
