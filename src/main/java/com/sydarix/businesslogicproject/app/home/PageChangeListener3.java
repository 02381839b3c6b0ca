/*
 * Keeps the web view fragment in step with the pager: each page selection stores the new index,
 * refreshes the arrow states and shows the selected web view's title.
 */
package com.sydarix.businesslogicproject.app.home;

import android.support.v4.view.ViewPager;
import android.webkit.WebView;

import com.sydarix.businesslogicproject.browser.settings.UserSettings;

final class PageChangeListener3 implements ViewPager.OnPageChangeListener {
    final WebViewFragment owner;

    PageChangeListener3(WebViewFragment fragment) {
        owner = fragment;
    }

    @Override
    public final void onPageSelected(int i) {
        owner.currentIndex = i;
        // Read type 1 uses the fragment's own arrow logic; any other value derives the arrows from
        // the selected web view.
        if (UserSettings.getReadType(owner.activity) == 1) {
            owner.updateArrowStates();
        } else {
            owner.updateArrowsFromView((WebView) owner.webViews.get(i));
        }
        owner.setTitle(((WebView) owner.webViews.get(i)).getTitle());
    }

    @Override
    public final void onPageScrolled(int i, float f, int j) {
    }

    @Override
    public final void onPageScrollStateChanged(int i) {
    }
}
