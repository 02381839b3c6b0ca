/*
 * Runs NavigationActivity's UI steps on its handler thread, keyed on msg.what. Code 1 arrives
 * after NavigationRefreshRunnable finishes; it updates the traffic display, stops and hides the
 * refresh icon and schedules code 0. Code 0 collapses the tips view from tabCount to zero over one
 * second, but only while hasPendingLoad is set. Code 2 starts NavigationRefreshTask on a new
 * thread, and code 3, sent when that task ends, tells the home fragment its first load is done.
 */
package com.sydarix.businesslogicproject.app.activity;

import android.animation.ValueAnimator;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;

import com.sydarix.businesslogicproject.R;

final class NavigationHandler extends Handler {
    final NavigationActivity activity;

    NavigationHandler(NavigationActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void handleMessage(Message msg) {
        switch (msg.what) {
            case 0:
                if (activity.hasPendingLoad) {
                    try {
                        // The animator is created once and reused; its start height is the
                        // tabCount at the moment of creation.
                        if (activity.spinAnimator == null) {
                            activity.spinAnimator = ValueAnimator.ofInt(activity.tabCount, 0);
                            activity.spinAnimator.setTarget(activity.tips);
                            activity.spinAnimator.setDuration(1000);
                            activity.spinAnimator.addUpdateListener(new NavigationAnimatorUpdateListener(this));
                        }
                        activity.spinAnimator.start();
                    } catch (Exception | Error localException) {

                    }
                }
                break;
            case 1:
                activity.updateTrafficInfo();
                ImageView localImageView = (ImageView) activity.sidebar.findViewById(R.id.refresh_img);
                localImageView.clearAnimation();
                localImageView.setVisibility(View.INVISIBLE);
                if (activity.handler.hasMessages(0)) {
                    activity.handler.removeMessages(0);
                }
                // Any queued collapse is replaced, so only one is pending. The delay subtracts the
                // refresh time: an 800 ms refresh gives 2300 - 800 = 1500 ms, which keeps the
                // collapse about 2.3 s after the refresh began.
                activity.handler.sendEmptyMessageDelayed(0, 2300L - activity.lastTapTime);
                break;
            case 2:
                new Thread(new NavigationRefreshTask(this)).start();
                break;
            case 3:
                activity.homeFragment.onFirstLoadDone();
                break;
        }

    }
}
