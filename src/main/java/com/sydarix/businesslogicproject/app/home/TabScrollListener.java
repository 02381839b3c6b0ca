/*
 * Keeps the traffic fragment's radio tabs and horizontal tab strip in step with the pager: each
 * selection checks the tab with the same id and, when the page actually changes, scrolls the strip
 * and records the new current page.
 */
package com.sydarix.businesslogicproject.app.home;

import android.support.v4.view.ViewPager;
import android.view.ViewGroup;

final class TabScrollListener implements ViewPager.OnPageChangeListener {
    final TrafficFragment owner;

    TabScrollListener(TrafficFragment fragment) {
        owner = fragment;
    }

    @Override
    public final void onPageSelected(int i) {
        int max;
        owner.radioGroup.check(i);
        if (i != owner.currentPage) {
            // Scroll the tab strip so the selected tab stays visible
            if (i - owner.currentPage > 0) {
                // Moving forward, scroll so the tab's right edge meets the view's right edge; tab
                // right 500 and view right 360 scroll to 140, while a gap of zero or less leaves
                // the strip alone.
                max = ((ViewGroup) owner.scrollView.getChildAt(0))
                        .getChildAt(i).getRight()
                        - owner.scrollView.getRight();
                if (max > 0) {
                    owner.scrollView.scrollTo(max, 0);
                }
            } else {
                ViewGroup viewgroup = (ViewGroup) owner.scrollView
                        .getChildAt(0);
                if (viewgroup.getChildCount() <= 0) {
                    return;
                }
                // Moving back, scroll to the tab's left edge only when the last tab's overflow
                // past the view's right edge exceeds that left edge.
                if (viewgroup
                        .getChildAt(viewgroup.getChildCount() - 1)
                        .getRight()
                        - owner.scrollView.getRight()
                              > viewgroup.getChildAt(i).getLeft()) {
                    owner.scrollView.scrollTo(viewgroup.getChildAt(i)
                            .getLeft(), 0);
                }
            }
            owner.currentPage = i;
        }
    }

    @Override
    public final void onPageScrolled(int i, float f, int j) {
    }

    @Override
    public final void onPageScrollStateChanged(int i) {
    }
}
