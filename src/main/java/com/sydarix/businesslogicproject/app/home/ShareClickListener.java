/*
 * Shares the current web page: it reads the title and URL of the web view at the current index,
 * builds share text from them, passes both to a new ShareHelper and then closes the menu popup.
 */
package com.sydarix.businesslogicproject.app.home;

import android.view.View;

import com.sydarix.businesslogicproject.R;
import com.sydarix.businesslogicproject.app.view.MyWebView;
import com.sydarix.businesslogicproject.bean.ShareHelper;

final class ShareClickListener implements View.OnClickListener {
    final WebViewFragment owner;

    ShareClickListener(WebViewFragment fragment) {
        owner = fragment;
    }

    @Override
    public final void onClick(View view) {
        MyWebView webView = (MyWebView) owner.webViews.get(owner.currentIndex);
        String title = webView.getTitle();
        String url = webView.getUrl();
        // String.valueOf turns a null title into the text "null" rather than failing.
        new ShareHelper(owner.getActivity(), new StringBuilder(String.valueOf(title))
                .append(" ").append(url).append(" (上网管家)").toString(),
                "来自上网管家", url, "", R.drawable.umeng_image,
                2);
        owner.menuPopup.dismiss();
    }
}
