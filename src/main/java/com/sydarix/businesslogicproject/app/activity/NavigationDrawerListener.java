/*
 * Drives the sidebar refresh in NavigationActivity from drawer events. Opening the drawer sets
 * hasPendingLoad, restores the tips height, spins the refresh icon and runs
 * NavigationRefreshRunnable in the background. Closing the drawer clears hasPendingLoad. When the
 * drawer settles idle with no pending load, any collapse animation is cancelled, the tips height
 * is restored and the refresh icon is shown again.
 */
package com.sydarix.businesslogicproject.app.activity;

import android.support.v4.widget.DrawerLayout;
import android.view.View;
import android.widget.ImageView;

import com.sydarix.businesslogicproject.R;
import com.sydarix.common.CommonUtils;

/**
 * Drawer callbacks: a(int) for state changes, a() when opened, getActivity() when closed.
 */
final class NavigationDrawerListener implements DrawerLayout.DrawerListener {

   final NavigationActivity activity;


    NavigationDrawerListener(NavigationActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onDrawerStateChanged(int state) {
        // tabCount holds the tips view's full height. Zero means not yet measured, so every state
        // change retries until layout gives a real height.
        if (activity.tabCount == 0)
            activity.tabCount = activity.tips.getHeight();
        if ((state == DrawerLayout.STATE_IDLE) && (!activity.hasPendingLoad)) {
            if (activity.spinAnimator != null)
                activity.spinAnimator.cancel();
            // The height is restored only once it is known, which undoes a collapse left by
            // NavigationHandler's animation.
            if (activity.tabCount != 0) {
                activity.tips.getLayoutParams().height = activity.tabCount;
                activity.tips.requestLayout();
            }
            ((ImageView) activity.sidebar.findViewById(R.id.refresh_img)).setVisibility(View.VISIBLE);
        }

    }

    @Override
    public final void onDrawerOpened(View drawerView) {
        activity.hasPendingLoad = true;

        // Until a height has been measured, opening the drawer starts no refresh.
        if (activity.tabCount != 0) {
            if (activity.tips.getLayoutParams().height == 0) {
                activity.tips.getLayoutParams().height = activity.tabCount;
                activity.tips.requestLayout();
            }
            ImageView refresh = (ImageView) activity.sidebar.findViewById(R.id.refresh_img);
            refresh.startAnimation(activity.rotateAnimation);
            CommonUtils.execute(new NavigationRefreshRunnable(this));
        }
    }

    @Override
    public final void onDrawerSlide(View drawerView, float slideOffset) {
    }

    @Override
    public final void onDrawerClosed(View drawerView) {
        activity.hasPendingLoad = false;
    }
}
