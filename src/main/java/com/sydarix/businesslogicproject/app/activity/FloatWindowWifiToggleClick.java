/*
 * Turns Wi-Fi on or off from the floating dialog, treating the clicked view's selected state as
 * the current on state.
 */
package com.sydarix.businesslogicproject.app.activity;

import android.view.View;
import android.view.View.OnClickListener;

import com.sydarix.businesslogicproject.R;
import com.sydarix.common.NetworkUtils;

/**
 * Wifi开关点击事件
 */
final class FloatWindowWifiToggleClick implements OnClickListener {

    final FloatWindowDialogActivity activity;

    FloatWindowWifiToggleClick(final FloatWindowDialogActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(final View v) {
        // The request is the opposite of isSelected: a selected view asks for Wi-Fi off, and an
        // unselected one asks for on.
        NetworkUtils.setWifiEnabled(activity.getApplicationContext(),
                !v.isSelected());
        // When turning on, the view is disabled and the wifi icon shows the connecting image.
        // Nothing in this method enables the view again.
        if (!v.isSelected()) {
            v.setEnabled(false);
            activity.wifi
                    .setImageResource(R.drawable.net_wifi_connecting);
        } else {
            // When turning off, only the selected flag is flipped, here from true to false.
            v.setSelected(v.isSelected() ? false : true);
        }
    }

}
