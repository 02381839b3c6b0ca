/*
 * Passes its fixed URL to the fragment activity's onResult when clicked. While the fragment has no
 * activity the click is ignored, and no analytics event is recorded.
 */
package com.sydarix.businesslogicproject.app.home;

import android.view.View;

final class NavLinkClickListener
    implements android.view.View.OnClickListener
{
    final HotRecommendFragment outer;
    private final String url;

    NavLinkClickListener(HotRecommendFragment hotRecommendFragment, String s)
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
