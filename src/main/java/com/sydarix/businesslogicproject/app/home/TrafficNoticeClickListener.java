/*
 * Shows the balance text from the traffic source as a tip anchored at the clicked view, reading it
 * again on each click.
 */
package com.sydarix.businesslogicproject.app.home;

import android.view.View;

import com.sydarix.businesslogicproject.service.TrafficSource;

final class TrafficNoticeClickListener implements View.OnClickListener {
    final TrafficFragment owner;

    TrafficNoticeClickListener(TrafficFragment fragment) {
        owner = fragment;
    }

    @Override
    public final void onClick(View view) {
        String hint = TrafficSource.getInstance(owner.context).getBalance();
        TrafficFragment.showTip(owner, view, hint);
    }
}
