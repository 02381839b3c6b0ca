/*
 * Reloads the web view of the current page, then closes the menu popup.
 */
package com.sydarix.businesslogicproject.app.home;

import android.view.View;

import com.sydarix.businesslogicproject.app.view.MyWebView;

final class ReloadListener implements View.OnClickListener {
    final WebViewFragment owner;

    ReloadListener(WebViewFragment fragment) {
        owner = fragment;
    }

    @Override
    public final void onClick(View view) {
        // The size check skips the reload when no web view exists at the current index, yet the
        // popup still closes.
        if (owner.webViews.size() > owner.currentIndex) {
            ((MyWebView) owner.webViews.get(owner.currentIndex)).reload();
        }
        owner.menuPopup.dismiss();
    }
}
