package com.sydarix.businesslogicproject.app.home;

import android.content.Intent;
import android.view.View;

import com.sydarix.businesslogicproject.browser.activity.NetSettingActivity;

/**
 * Opens the browser settings.
 */
final class SettingClickListener implements View.OnClickListener {
    final HotRecommendFragment outer;

    SettingClickListener(HotRecommendFragment fragment) {
        outer = fragment;
    }

    @Override
    public final void onClick(View view) {
        if (outer.activity != null) {
            outer.activity.startActivity(new Intent(outer.activity, NetSettingActivity.class));
        }
    }
}
