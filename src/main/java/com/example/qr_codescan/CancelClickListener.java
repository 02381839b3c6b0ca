/*
 * Refusal button of the link dialog shown by handleDecode; onClick does nothing, so pressing it
 * only dismisses the dialog.
 */
package com.example.qr_codescan;

import android.content.DialogInterface;

final class CancelClickListener implements DialogInterface.OnClickListener {
    final MipcaActivityCapture activity;

    CancelClickListener(MipcaActivityCapture activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
    }
}
