/*
 * Swaps the indicator image to match the selected pager page.
 */
package com.sydarix.businesslogicproject.app.home;

import android.support.v4.view.ViewPager;

import com.sydarix.businesslogicproject.R;

final class PageIndicatorListener implements ViewPager.OnPageChangeListener {
    final WebViewFragment owner;

    PageIndicatorListener(WebViewFragment fragment) {
        owner = fragment;
    }

    @Override
    public final void onPageSelected(int i) {
        // Only pages 0 and 1 have an image; selecting any other index leaves the previous image
        // showing.
        if (i == 0) {
            owner.avatarImage
                    .setImageResource(R.drawable.rectangle_one);
        } else if (i == 1) {
            owner.avatarImage
                    .setImageResource(R.drawable.rectangle_two);
        }
    }

    /**
     * Scroll callbacks stay empty because the image changes only on selection.
     */
    @Override
    public final void onPageScrolled(int i, float f, int j) {
    }

    @Override
    public final void onPageScrollStateChanged(int i) {
    }
}
