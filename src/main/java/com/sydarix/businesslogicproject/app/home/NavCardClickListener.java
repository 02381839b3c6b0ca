/*
 * Opens a web-entry card's URL. On click it fetches the fragment's current activity, logs the
 * ReMenWangZhan_CardModule event with the entry's url and calls onResult. A detached fragment does
 * nothing, and the host activity must be a NavigationActivity or the cast throws
 * ClassCastException.
 */
package com.sydarix.businesslogicproject.app.home;

import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.sydarix.businesslogicproject.app.activity.NavigationActivity;

final class NavCardClickListener
    implements android.view.View.OnClickListener
{
    final HotRecommendFragment outer;
    private final HotRecommendFragment.NetEntry item;

    NavCardClickListener(HotRecommendFragment hotRecommendFragment, HotRecommendFragment.NetEntry netentry)
    {
        outer = hotRecommendFragment;
        item = netentry;
    }

    @Override
    public final void onClick(View view)
    {
        FragmentActivity activity = outer.getActivity();
        if (activity != null)
        {
            com.umeng.analytics.MobclickAgent.onEvent(activity, "ReMenWangZhan_CardModule", item.url);
            ((NavigationActivity)activity).onResult(item.url);
        }
    }
}
