/*
 * Opens TrafficSettingActivity and finishes the current activity, so going back from settings does
 * not return to this screen.
 */
package com.sydarix.businesslogicproject.app.activity;

import android.content.Intent;
import android.view.View;

final class TrafficLockedSettingsClickListener implements View.OnClickListener {
    final TrafficLockedActivity activity;

    TrafficLockedSettingsClickListener(TrafficLockedActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        this.activity.startActivity(new Intent(this.activity, TrafficSettingActivity.class));
        this.activity.finish();
    }
}
