/*
 * Click handler that stores popup style 0 and hides the floating traffic window. While the style
 * stays 0, FloatTrafficWindow.show adds the view but attaches no traffic observer.
 */
package com.sydarix.businesslogicproject.app.view;

import android.content.Context;
import android.view.View;

import com.sydarix.businesslogicproject.repository.UserSettings;

final class FloatCloseListener implements View.OnClickListener {
    private final Context context;

    FloatCloseListener(Context context) {
        this.context = context;
    }

    public final void onClick(View view) {
        UserSettings.setPopupStyle(context, 0);
        FloatTrafficWindow.hide(context);
    }
}
