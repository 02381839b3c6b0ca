/*
 * Writes the carrier text fetched by FetchTextRunnable into the traffic fragment's today-used
 * traffic view, reached through the outer runnable's owner.
 */
package com.sydarix.businesslogicproject.app.home;

final class SetTextRunnable implements Runnable {
    final FetchTextRunnable owner;
    private final String text;

    SetTextRunnable(FetchTextRunnable runnable,
            String s) {
        owner = runnable;
        text = s;
    }

    @Override
    public final void run() {
        owner.owner.todayUsedTraffic.setText(text);
    }
}
