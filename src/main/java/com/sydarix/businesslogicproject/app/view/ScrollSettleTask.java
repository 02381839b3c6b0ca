/*
 * Runs on whatever thread executes it. Every 100 ms it compares scrollX with scrollSnapshot. While
 * they differ, it stores the new position and calls the listener with false. On the first match it
 * calls the listener with true, then notifySettled(true).
 */
package com.sydarix.businesslogicproject.app.view;

/** Polls the scroll position until it stops changing, then reports the view as settled. */
final class ScrollSettleTask implements Runnable {
    final MyHorizontalScrollView scrollView;
    boolean settled;

    ScrollSettleTask(MyHorizontalScrollView scrollView) {
        this.scrollView = scrollView;
    }

    public final void run() {
        try {
            // settled is never reset, so an instance settles only once. An interrupt ends the loop
            // without any settled call.
            while (!settled) {
                Thread.sleep(100L);
                if (scrollView.getScrollX() == scrollView.scrollSnapshot) {
                    scrollView.listener.onScrollFinished(true);
                    settled = true;
                    scrollView.notifySettled(true);
                } else {
                    scrollView.scrollSnapshot = scrollView.getScrollX();
                    scrollView.listener.onScrollFinished(false);
                }
            }
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }
}
