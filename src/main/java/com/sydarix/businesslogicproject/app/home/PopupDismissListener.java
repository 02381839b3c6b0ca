/*
 * Hides the fragment's pager image each time the popup window this listener is attached to is
 * dismissed, by any route.
 */
package com.sydarix.businesslogicproject.app.home;

import android.view.View;
import android.widget.PopupWindow;

final class PopupDismissListener implements PopupWindow.OnDismissListener {
    final WebViewFragment owner;

    PopupDismissListener(WebViewFragment fragment) {
        owner = fragment;
    }

    @Override
    public final void onDismiss() {
        owner.pagerImage.setVisibility(View.GONE);
    }
}
