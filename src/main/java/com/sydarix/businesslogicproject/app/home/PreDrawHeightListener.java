/*
 * Before each draw pass, records the bottom bar's measured height as the fragment's menu offset.
 */
package com.sydarix.businesslogicproject.app.home;

import android.view.ViewTreeObserver;

final class PreDrawHeightListener implements ViewTreeObserver.OnPreDrawListener {
    final WebViewFragment owner;

    PreDrawHeightListener(WebViewFragment fragment) {
        owner = fragment;
    }

    @Override
    public final boolean onPreDraw() {
        owner.menuOffset = owner.bottomBar.getMeasuredHeight();
        // Returning true lets the draw go ahead.
        return true;
    }
}
