/*
 * Passes a popup menu item click to the fragment's static handler, then dismisses the menu popup
 * after the handler returns.
 */
package com.sydarix.businesslogicproject.app.home;

import android.view.View;

final class MenuItemClickListener2 implements View.OnClickListener {
    final WebViewFragment owner;

    MenuItemClickListener2(WebViewFragment fragment) {
        owner = fragment;
    }

    @Override
    public final void onClick(View view) {
        WebViewFragment.handleMenuItemClick(owner, view);
        owner.menuPopup.dismiss();
    }
}
