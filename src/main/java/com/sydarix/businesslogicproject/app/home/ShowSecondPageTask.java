/*
 * Switches NavigationFragment's pager straight to page 1 without a scroll animation, reading
 * viewPager only when it runs.
 */
package com.sydarix.businesslogicproject.app.home;

final class ShowSecondPageTask implements Runnable {
    final NavigationFragment owner;

    ShowSecondPageTask(NavigationFragment fragment) {
        this.owner = fragment;
    }

    public final void run() {
        owner.viewPager.setCurrentItem(1, false);
    }
}
