/*
 * Click listener that dismisses the dialog passed in at construction each time its view is
 * clicked; the fragment reference is kept alongside it.
 */
package com.sydarix.businesslogicproject.app.home;

import android.view.View;

import com.sydarix.businesslogicproject.dialog.ForceUpdateDialog;

final class ActionClickListener2 implements View.OnClickListener {
    final WebViewFragment owner;
    private final ForceUpdateDialog task;

    ActionClickListener2(WebViewFragment fragment,
            ForceUpdateDialog progress) {
        owner = fragment;
        task = progress;
    }

    @Override
    public final void onClick(View view) {
        task.dismiss();
    }
}
