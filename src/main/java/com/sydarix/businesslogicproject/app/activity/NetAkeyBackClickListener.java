/*
 * Treats a click on NetAkey's back button as the system back key by calling the activity's
 * onBackPressed.
 */
package com.sydarix.businesslogicproject.app.activity;

import android.view.View;

final class NetAkeyBackClickListener implements View.OnClickListener {
    final NetAkey activity;



    NetAkeyBackClickListener(NetAkey activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        activity.onBackPressed();
    }
}
