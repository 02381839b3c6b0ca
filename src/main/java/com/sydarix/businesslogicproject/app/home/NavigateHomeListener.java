/*
 * Menu action that asks the hosting navigation activity to show its home screen, then dismisses
 * the fragment's menu popup.
 */
package com.sydarix.businesslogicproject.app.home;

import android.view.View;

final class NavigateHomeListener implements View.OnClickListener {
    final WebViewFragment owner;

    NavigateHomeListener(WebViewFragment fragment) {
        owner = fragment;
    }

    @Override
    public final void onClick(View view) {
        owner.activity.showHome();
        owner.menuPopup.dismiss();
    }
}
