/*
 * Starts NetAkey's test when its action button is clicked, by calling startTest on the activity.
 */
package com.sydarix.businesslogicproject.app.activity;

import android.view.View;

final class NetAkeyActionClickListener implements View.OnClickListener {
    final NetAkey activity;



    NetAkeyActionClickListener(NetAkey activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        activity.startTest();
    }
}
