/*
 * Moves the pager to the page index given at construction, without the smooth scroll animation.
 */
package com.sydarix.businesslogicproject.app.home;

final class ShowTabRunnable implements Runnable {
    final WebViewFragment owner;
    private final int position;

    ShowTabRunnable(WebViewFragment fragment, int i) {
        owner = fragment;
        position = i;
    }

    @Override
    public final void run() {
        owner.pager.setCurrentItem(position, false);
    }
}
