/*
 * Hides NavigationActivity's videoTitleBar by setting it GONE. The null check makes the task do
 * nothing if it runs before the bar is created.
 */
package com.sydarix.businesslogicproject.app.activity;

import android.view.View;

final class NavigationHideLoadingRunnable implements Runnable {
    final NavigationActivity activity;


    NavigationHideLoadingRunnable(NavigationActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        if (this.activity.videoTitleBar != null)
            this.activity.videoTitleBar.setVisibility(View.GONE);
    }
}
