/*
 * Opens the screen for the action named by the package name plus .DialTrafficActivity, then
 * finishes this activity so it is not left behind it.
 */
package com.sydarix.businesslogicproject.app.activity;

import android.content.Intent;
import android.view.View;

final class TrafficLockedDialClickListener implements View.OnClickListener {
    final TrafficLockedActivity activity;

    TrafficLockedDialClickListener(TrafficLockedActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        this.activity.startActivity(new Intent(this.activity.getPackageName() + ".DialTrafficActivity"));
        this.activity.finish();
    }
}
