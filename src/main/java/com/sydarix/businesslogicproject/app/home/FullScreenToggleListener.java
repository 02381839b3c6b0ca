package com.sydarix.businesslogicproject.app.home;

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
        if (PreferenceUtils.getBoolean(owner.getActivity(), "FloatView",
                "FloatView", false)) {
            owner.getActivity().getWindow().clearFlags(1024);
            owner.fullScreenButton
                    .setImageResource(R.drawable.select_full_screen);
            if (owner.floatNetView != null) {
                owner.floatNetView.setVisibility(8);
            }
            owner.bottomBar.setVisibility(0);
            owner.activity.setContentVisible(false);
            PreferenceUtils.putBoolean(owner.getActivity(), "FloatView", "FloatView", false);
        } else {
            owner.getActivity().getWindow().addFlags(1024);
            owner.fullScreenButton
                    .setImageResource(R.drawable.select_exit_full_screen);
            if (owner.floatNetView == null) {
                owner.showFloatView(owner.getActivity());
            } else {
                owner.floatNetView.setVisibility(0);
            }
            owner.bottomBar.setVisibility(8);
            owner.activity.setContentVisible(true);
            PreferenceUtils.putBoolean(owner.getActivity(), "FloatView", "FloatView", true);
        }
        owner.menuPopup.dismiss();
    }
}
