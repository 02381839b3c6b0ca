package com.sydarix.businesslogicproject.app.home;

import android.content.Context;
import android.view.View;

import com.sydarix.businesslogicproject.R;
import com.sydarix.common.PreferenceUtils;

final class FullScreenToggleListener implements View.OnClickListener {
    final WebViewFragment owner;

    FullScreenToggleListener(WebViewFragment fragment) {
        owner = fragment;
    }

    @Override
    public final void onClick(View view) {
        if (PreferenceUtils.getBoolean(owner.b(), "FloatView",
                "FloatView", false)) {
            owner.b().getWindow().clearFlags(1024);
            owner.fullScreenButton
                    .setImageResource(R.drawable.select_full_screen);
            if (owner.floatNetView != null) {
                owner.floatNetView.setVisibility(8);
            }
            owner.bottomBar.setVisibility(0);
            owner.activity.setContentVisible(false);
            PreferenceUtils.putBoolean(owner.b(), "FloatView", "FloatView", false);
        } else {
            owner.b().getWindow().addFlags(1024);
            owner.fullScreenButton
                    .setImageResource(R.drawable.select_exit_full_screen);
            if (owner.floatNetView == null) {
                owner.showFloatView((Context) owner.b());
            } else {
                owner.floatNetView.setVisibility(0);
            }
            owner.bottomBar.setVisibility(8);
            owner.activity.setContentVisible(true);
            PreferenceUtils.putBoolean(owner.b(), "FloatView", "FloatView", true);
        }
        owner.menuPopup.dismiss();
    }
}
