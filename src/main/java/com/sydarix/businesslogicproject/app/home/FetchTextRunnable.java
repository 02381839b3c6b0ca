/*
 * Looks up the carrier name from the traffic source and posts it to the fragment's main handler,
 * where SetTextRunnable writes it.
 */
package com.sydarix.businesslogicproject.app.home;

import com.sydarix.businesslogicproject.service.TrafficSource;

final class FetchTextRunnable implements Runnable {
    final TrafficFragment owner;

    FetchTextRunnable(TrafficFragment fragment) {
        owner = fragment;
    }

    @Override
    public final void run() {
        // The text view is changed only through the handler, never directly from this run method.
        owner.mainHandler
                .post(new SetTextRunnable(this, TrafficSource.getInstance(
                        owner.context).getCarrierName()));
    }
}
