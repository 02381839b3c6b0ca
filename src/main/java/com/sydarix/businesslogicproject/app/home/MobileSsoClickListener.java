/*
 * Handles the mobile mail entry click by reading a stored status integer: 0 opens a fixed mail URL
 * in a browser, and 1 starts the SSO login request on a new thread.
 */
package com.sydarix.businesslogicproject.app.home;

import android.view.View;

import com.sydarix.businesslogicproject.dialog.BrowserIntent;
import com.sydarix.common.PreferenceUtils;

final class MobileSsoClickListener implements View.OnClickListener {
    final TrafficFragment owner;

    MobileSsoClickListener(TrafficFragment fragment) {
        owner = fragment;
    }

    @Override
    public final void onClick(View view) {
        // A missing preference defaults to 2, which matches neither branch, so the click does
        // nothing until 0 or 1 is stored.
        int i = PreferenceUtils.getInt(owner.context, "property_name",
                TrafficFragment.mailStatusKey, 2);
        if (i == 0) {
            owner.startActivity(BrowserIntent
                    .createBrowserIntent(
                            "https://mail.10086.cn/s?func=umc:rdirectTo"
                                    + "&optype=2&_fv=66"));
        } else if (i == 1) {
            (new Thread(new SsoLoginRunnable(this))).start();
        }
    }
}
