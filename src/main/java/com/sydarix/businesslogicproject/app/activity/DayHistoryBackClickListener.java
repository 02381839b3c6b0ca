package com.sydarix.businesslogicproject.app.activity;

import android.view.View;

/**
 * Click listener for the back button in DayHistoryActivity.
 * Navigates back.
 */
final class DayHistoryBackClickListener implements View.OnClickListener {
    final DayHistoryActivity activity;

    DayHistoryBackClickListener(DayHistoryActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        // The back button behaves like the system back key.
        activity.onBackPressed();
    }
}
