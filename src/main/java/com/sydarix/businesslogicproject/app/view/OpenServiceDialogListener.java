/*
 * Click handler, wired by ClipFloatManager as the panel's close listener. It starts DialogActivity
 * with service_type set to "service", then removes the clipboard panel.
 */
package com.sydarix.businesslogicproject.app.view;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.sydarix.businesslogicproject.app.activity.DialogActivity;

final class OpenServiceDialogListener implements View.OnClickListener {
    private final Context context;

    OpenServiceDialogListener(Context context) {
        this.context = context;
    }

    public final void onClick(View v) {
        Intent dialog = new Intent(context, DialogActivity.class);
        // NEW_TASK lets startActivity run from a non-activity context.
        dialog.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        dialog.addFlags(Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
        dialog.putExtra("service_type", "service");
        context.startActivity(dialog);
        ClipFloatManager.hide(context);
    }
}
