/*
 * A Runnable that holds the activity but does nothing when run, so posting it has no effect.
 */
package com.sydarix.businesslogicproject.app.activity;

final class TrafficBigGunEmptyTask implements Runnable {
    final TrafficBigGunActivity activity;

    TrafficBigGunEmptyTask(TrafficBigGunActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
    }
}
