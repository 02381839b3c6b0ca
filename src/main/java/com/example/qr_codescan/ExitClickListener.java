/*
 * Exit button of the plain-result dialog built in handleDecode; pressing it finishes the capture
 * activity and closes the scan screen.
 */
package com.example.qr_codescan;

import android.content.DialogInterface;

final class ExitClickListener implements DialogInterface.OnClickListener {
    final MipcaActivityCapture activity;

    ExitClickListener(MipcaActivityCapture activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        this.activity.finish();
    }
}
