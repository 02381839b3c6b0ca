/*
 * Keeps the two tab button pairs in step with the pager. Page 0 checks the hot content buttons,
 * page 1 checks the app recommend buttons, and any other page changes nothing; the scroll
 * callbacks are empty.
 */
package com.sydarix.businesslogicproject.app.activity;

import android.support.v4.view.ViewPager;

/**
 * 热门推荐page改变回调 类
 * 
 */
final class HotRecommendPageChangeListener implements ViewPager.OnPageChangeListener {

    final HotRecommendActivity activity;

    HotRecommendPageChangeListener(final HotRecommendActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onPageScrollStateChanged(final int arg0) {
    }

    @Override
    public final void onPageScrolled(final int arg0, final float arg1, final int arg2) {
    }

    @Override
    public final void onPageSelected(final int curPosition) {
        if (curPosition == 0) {
            // Both the tab and its bar counterpart are checked, so both rows show the same page.
            activity.hotContentButton.setChecked(true);
            activity.hotContentBarButton.setChecked(true);
        } else if (curPosition == 1) {
            activity.appRecommendButton.setChecked(true);
            activity.appRecommendBarButton.setChecked(true);
        }
    }
}
