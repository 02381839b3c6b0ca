package com.sydarix.businesslogicproject.app.home;

import android.view.View;

/**
 * Click listener for the "edit" toggle button in NaviDownloadFragment.
 */
final class ToggleEditClickListener implements View.OnClickListener {
    final NaviDownloadFragment owner;

    ToggleEditClickListener(NaviDownloadFragment owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(View v) {
        // All state changes happen in the fragment.
        NaviDownloadFragment.toggleQuickNavi(owner);
    }
}
