/*
 * Waits until the scroll container has a nonzero right edge, then posts a ListScrollRunnable to
 * the activity's handler so the list work runs on that handler's thread.
 */
package com.sydarix.businesslogicproject.app.activity;

import android.widget.ListView;

final class TrafficDayScrollWaitTask implements Runnable {
    final TrafficOfAppDayResportActivity activity;
    private final ListView listView;

    TrafficDayScrollWaitTask(TrafficOfAppDayResportActivity trafficOfAppDayResportActivity, ListView listView) {
        this.activity = trafficOfAppDayResportActivity;
        this.listView = listView;
    }

    @Override
    public final void run() {
        // Wait until the scroll container has been laid out
        while (this.activity.scrollContainer.getRight() == 0) {
            try {
                // The loop sleeps, so it must not run on the thread that lays out the container or
                // the wait would not end; an interrupt is only logged and the wait goes on.
                Thread.sleep(1);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
        this.activity.handler.post(new ListScrollRunnable(this, this.listView));
    }
}
