/*
 * Moves the hot recommend pager to page 0 when the first tab is clicked.
 */
package com.sydarix.businesslogicproject.app.activity;

import android.view.View;
import android.view.View.OnClickListener;

/**
 * 第一个tab监听被点击事件
 */
final class HotRecommendFirstTabClick implements OnClickListener {

    final HotRecommendActivity activity;

    HotRecommendFirstTabClick(final HotRecommendActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(final View v) {
        activity.viewPager.setCurrentItem(0);
    }
}
