/*
 * View click handler for the capture screen's back button, set in onCreate; a click finishes the
 * held activity.
 */
package com.example.qr_codescan;

import android.view.View;

final class CloseClickListener implements View.OnClickListener {
    final MipcaActivityCapture activity;

    CloseClickListener(MipcaActivityCapture activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        this.activity.finish();
    }
}
