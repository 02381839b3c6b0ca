/*
 * A Handler tied to a NavigationFragment whose handleMessage does nothing, so it only runs
 * Runnables posted to it.
 */
package com.sydarix.businesslogicproject.app.home;

import android.os.Handler;
import android.os.Message;

final class FragmentHandler extends Handler {
    final NavigationFragment owner;

    /**
     * The implicit Handler() constructor binds to the calling thread's Looper, so posted tasks run
     * on that thread.
     */
    FragmentHandler(NavigationFragment fragment) {
        this.owner = fragment;
    }

    public final void handleMessage(Message msg) {
    }
}
