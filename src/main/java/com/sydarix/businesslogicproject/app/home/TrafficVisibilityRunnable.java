/*
 * Applies one tx/rx reading from onChanged to the arrow icons. A true flag shows its icon, and
 * false makes it INVISIBLE, so it keeps its space and the bar layout does not shift.
 */
package com.sydarix.businesslogicproject.app.home;

import android.view.View;

final class TrafficVisibilityRunnable implements Runnable {
    final TrafficTitleFragment owner;
    private final boolean txVisible;
    private final boolean rxVisible;

    TrafficVisibilityRunnable(TrafficTitleFragment owner, boolean txVisible, boolean rxVisible) {
        this.owner = owner;
        this.txVisible = txVisible;
        this.rxVisible = rxVisible;
    }

    @Override
    public final void run() {
        if (this.txVisible) {
            this.owner.txIcon.setVisibility(View.VISIBLE);
        } else {
            this.owner.txIcon.setVisibility(View.INVISIBLE);
        }

        if (this.rxVisible) {
            this.owner.rxIcon.setVisibility(View.VISIBLE);
        } else {
            this.owner.rxIcon.setVisibility(View.INVISIBLE);
        }
    }
}
