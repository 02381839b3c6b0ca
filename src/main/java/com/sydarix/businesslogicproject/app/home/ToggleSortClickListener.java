package com.sydarix.businesslogicproject.app.home;

import android.view.View;

/**
 * Click listener for the "sort" toggle button in NaviDownloadFragment.
 */
final class ToggleSortClickListener implements View.OnClickListener {
    final NaviDownloadFragment owner;

    ToggleSortClickListener(NaviDownloadFragment owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(View v) {
        // All state changes happen in the fragment.
        NaviDownloadFragment.toggleDownloadList(owner);
    }
}
