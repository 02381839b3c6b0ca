/*
 * Toggles screen orientation locking from the fragment's menu, using the fragment's attached flag
 * as the locked state. Unlocking returns to sensor orientation; locking pins the current
 * orientation, landscape or portrait, through its sensor variant. Each branch updates the lock
 * icon, stores the mode string under the orientation preference and flips the flag, and the popup
 * closes at the end.
 */
package com.sydarix.businesslogicproject.app.home;

import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.view.View;

import com.sydarix.businesslogicproject.R;
import com.sydarix.common.PreferenceUtils;

final class OrientationLockListener implements View.OnClickListener {
    final WebViewFragment owner;

    OrientationLockListener(WebViewFragment fragment) {
        owner = fragment;
    }

    @Override
    public final void onClick(View view) {
        // The orientation counter preference is reset to zero on every toggle, whether locking or
        // unlocking.
        PreferenceUtils.putInt(owner.getActivity(), "orientationCount",
                "orientationCount", 0);
        if (owner.attached) {
            owner.lockButton.setImageResource(R.drawable.select_nolock);
            PreferenceUtils.putString(owner.getActivity(), "orientation",
                    "orientation", "sensor");
            owner.getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
            owner.attached = false;
        } else {
            int orientation = owner.getActivity().getResources()
                    .getConfiguration().orientation;
            if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
                owner.lockButton
                        .setImageResource(R.drawable.select_landscape_lock);
                PreferenceUtils.putString(owner.getActivity(), "orientation",
                        "orientation", "landscape");
                owner.getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
            } else if (orientation == Configuration.ORIENTATION_PORTRAIT) {
                owner.lockButton
                        .setImageResource(R.drawable.select_portrait_lock);
                PreferenceUtils.putString(owner.getActivity(), "orientation",
                        "orientation", "portrait");
                owner.getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
            }
            // If the configuration reports neither landscape nor portrait, no orientation is
            // requested and no icon changes, yet the flag still becomes locked.
            owner.attached = true;
        }
        owner.menuPopup.dismiss();
    }
}
