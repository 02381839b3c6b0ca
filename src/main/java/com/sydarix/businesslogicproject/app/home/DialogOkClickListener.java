/*
 * Closes the InputDialog when its button is clicked and does nothing else.
 */
package com.sydarix.businesslogicproject.app.home;

import android.view.View;

import com.sydarix.businesslogicproject.dialog.InputDialog;

/**
 * Click listener that dismisses the InputDialog.
 */
final class DialogOkClickListener implements View.OnClickListener {
    private final InputDialog dialog;
    final NaviDownloadFragment owner;

    DialogOkClickListener(NaviDownloadFragment owner, InputDialog dialog) {
        this.owner = owner;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        dialog.dismiss();
    }
}
