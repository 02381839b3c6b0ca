/*
 * Visit button of the link dialog: it starts the browser intent built from the decoded URL in
 * resultString, then finishes the capture screen.
 */
package com.example.qr_codescan;

import android.content.DialogInterface;

final class VisitUrlClickListener implements DialogInterface.OnClickListener {
    final MipcaActivityCapture activity;

    VisitUrlClickListener(MipcaActivityCapture activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        this.activity.startActivity(this.activity.createBrowserIntent(this.activity.resultString));
        this.activity.finish();
    }
}
