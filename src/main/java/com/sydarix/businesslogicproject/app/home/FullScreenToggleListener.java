/*
 * Switches the web view fragment between normal and full-screen mode on each click, using the
 * stored FloatView boolean as the current state. Entering full screen sets the window flag, swaps
 * the button icon, shows or creates the floating network view, hides the bottom bar and marks the
 * activity content visible; leaving reverses each step. The flag is written back at the end of
 * each branch so the next click flips it, and the menu popup closes either way.
 */
package com.sydarix.businesslogicproject.app.home;

import android.view.View;
import android.view.WindowManager;

import com.sydarix.businesslogicproject.R;
import com.sydarix.common.PreferenceUtils;

final class FullScreenToggleListener implements View.OnClickListener {
    final WebViewFragment owner;

    FullScreenToggleListener(WebViewFragment fragment) {
        owner = fragment;
    }

    @Override
    public final void onClick(View view) {
        // An unset preference reads as false, so the first click enters full screen.
        if (PreferenceUtils.getBoolean(owner.getActivity(), "FloatView",
                "FloatView", false)) {
            owner.getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            owner.fullScreenButton
                    .setImageResource(R.drawable.select_full_screen);
            // The float view is created lazily, so it can still be null when leaving.
            if (owner.floatNetView != null) {
                owner.floatNetView.setVisibility(View.GONE);
            }
            owner.bottomBar.setVisibility(View.VISIBLE);
            owner.activity.setContentVisible(false);
            PreferenceUtils.putBoolean(owner.getActivity(), "FloatView", "FloatView", false);
        } else {
            owner.getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            owner.fullScreenButton
                    .setImageResource(R.drawable.select_exit_full_screen);
            // The first entry builds the floating view; later entries only show the existing one
            // again.
            if (owner.floatNetView == null) {
                owner.showFloatView(owner.getActivity());
            } else {
                owner.floatNetView.setVisibility(View.VISIBLE);
            }
            owner.bottomBar.setVisibility(View.GONE);
            owner.activity.setContentVisible(true);
            PreferenceUtils.putBoolean(owner.getActivity(), "FloatView", "FloatView", true);
        }
        owner.menuPopup.dismiss();
    }
}
