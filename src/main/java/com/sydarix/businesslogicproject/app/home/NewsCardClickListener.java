/*
 * Opens a card's link after logging an analytics event named from the fragment's shared
 * categoryName plus "_CardModule".
 */
package com.sydarix.businesslogicproject.app.home;

import android.view.View;

import com.sydarix.businesslogicproject.browser.model.CardData;

final class NewsCardClickListener
    implements android.view.View.OnClickListener
{
    final HotRecommendFragment outer;
    private final int type;
    private final CardData item;

    NewsCardClickListener(HotRecommendFragment hotRecommendFragment, int i, CardData carddata)
    {
        outer = hotRecommendFragment;
        type = i;
        item = carddata;
    }

    @Override
    public final void onClick(View view)
    {
        // Types 14 and 15 overwrite categoryName first, so type 15 logs "WenZiXinWen_CardModule".
        // Any other type reuses whatever name an earlier click left, and a null name gives
        // "null_CardModule".
        if (type == 14)
        {
            outer.categoryName = "MeiRiCeShi";
        } else
        if (type == 15)
        {
            outer.categoryName = "WenZiXinWen";
        }
        com.umeng.analytics.MobclickAgent.onEvent(outer.getActivity(), (new StringBuilder(String.valueOf(outer.categoryName))).append("_CardModule").toString(), item.linkUrl);
        outer.activity.onResult(item.linkUrl);
    }
}
