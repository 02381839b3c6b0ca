/*
 * Copy button of the plain-result dialog: it puts the last decoded text on the system clipboard
 * and shows a short toast confirming the copy.
 */
package com.example.qr_codescan;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.widget.Toast;

final class CopyClickListener implements DialogInterface.OnClickListener {
    final MipcaActivityCapture activity;

    CopyClickListener(MipcaActivityCapture activity) {
        this.activity = activity;
    }

    @Override
    @SuppressLint("NewApi")
    public final void onClick(DialogInterface dialog, int which) {
        // The clipboard is looked up by its service name string, and the text comes from
        // resultString, which handleDecode sets before the dialog appears.
        android.content.ClipboardManager cm = (android.content.ClipboardManager) this.activity.getSystemService("clipboard");
        cm.setText(this.activity.resultString);
        Toast.makeText(this.activity.getApplicationContext(), "复制成功", Toast.LENGTH_SHORT).show();
    }
}
