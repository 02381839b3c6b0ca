/*
 * Hides the view given at construction, which may differ from the one clicked, by setting it GONE
 * so it leaves the layout.
 */
package com.sydarix.businesslogicproject.app.activity;

import android.view.View;

final class NavigationHideViewClickListener implements View.OnClickListener {
    final NavigationActivity activity;

    private final View view;


    NavigationHideViewClickListener(NavigationActivity activity, View view) {
        this.activity = activity;
        this.view = view;
    }

    @Override
    public final void onClick(View v) {
        view.setVisibility(View.GONE);
    }
}
