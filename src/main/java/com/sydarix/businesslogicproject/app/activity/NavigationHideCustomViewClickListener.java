/*
 * Forwards a click to MyWebView's chrome client so that it hides the custom view it is showing for
 * NavigationActivity.
 */
package com.sydarix.businesslogicproject.app.activity;

import android.view.View;

import com.sydarix.businesslogicproject.app.view.MyWebView;

final class NavigationHideCustomViewClickListener implements View.OnClickListener {
    final NavigationActivity activity;
    private final MyWebView.ChromeClient customViewCallback;

    NavigationHideCustomViewClickListener(NavigationActivity activity, MyWebView.ChromeClient customViewCallback) {
        this.activity = activity;
        this.customViewCallback = customViewCallback;
    }

    @Override
    public final void onClick(View v) {
        // onHideCustomView is called directly on the ChromeClient stored at construction.
        this.customViewCallback.onHideCustomView();
    }
}
