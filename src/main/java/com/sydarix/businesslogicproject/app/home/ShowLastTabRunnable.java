/*
 * Jumps the pager to its last page without animation, using the web view count to find that index.
 */
package com.sydarix.businesslogicproject.app.home;

final class ShowLastTabRunnable implements Runnable {
    final WebViewFragment owner;

    ShowLastTabRunnable(WebViewFragment fragment) {
        owner = fragment;
    }

    @Override
    public final void run() {
        owner.pager.setCurrentItem(owner.webViews.size() - 1, false);
    }
}
