/*
 * Hands its fixed URL to the fragment activity's onResult on each click, and does nothing while
 * the fragment has no activity; no analytics event is logged.
 */
package com.sydarix.businesslogicproject.app.home;

import android.view.View;

final class HotLinkClickListener
    implements android.view.View.OnClickListener
{
    final HotRecommendFragment outer;
    private final String url;

    HotLinkClickListener(HotRecommendFragment hotRecommendFragment, String s)
    {
        outer = hotRecommendFragment;
        url = s;
    }

    @Override
    public final void onClick(View view)
    {
        if (outer.activity != null)
        {
            outer.activity.onResult(url);
        }
    }
}
