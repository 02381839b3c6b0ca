/*
 * Posted by TrafficReceiver to the title fragment's handler. It sets the percentage icon to the
 * drawable that FlowIconProvider picks for the trafficBean the receiver has just stored.
 */
package com.sydarix.businesslogicproject.app.home;

import com.sydarix.businesslogicproject.service.FlowIconProvider;

final class RefreshIconRunnable implements Runnable {
    final TrafficReceiver owner;

    RefreshIconRunnable(TrafficReceiver owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        this.owner.owner.percentIcon.setImageResource(FlowIconProvider.getInstance(this.owner.owner.context)
                .getFlowDrawableRes(this.owner.owner.trafficBean, false));
    }
}
