package com.sydarix.businesslogicproject.app.home;

import android.view.View;

/**
 * Opens the featured recommendation's link (its order code, as the promotion lists open it).
 */
final class FeaturedVideoClickListener implements View.OnClickListener {
    final HotRecommendFragment outer;

    FeaturedVideoClickListener(HotRecommendFragment fragment) {
        outer = fragment;
    }

    @Override
    public final void onClick(View view) {
        if (outer.activity != null && outer.featuredApp != null) {
            com.umeng.analytics.MobclickAgent.onEvent(outer.getActivity(), "TuiJian_CardModule", outer.featuredApp.getOrdercode());
            outer.activity.onResult(outer.featuredApp.getOrdercode());
        }
    }
}
