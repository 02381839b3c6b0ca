/*
 * Opens a card's link: each click logs an analytics event with id "_CardModule" and the card's
 * linkUrl, then passes that same URL to the fragment activity's onResult.
 */
package com.sydarix.businesslogicproject.app.home;

import android.view.View;

import com.sydarix.businesslogicproject.browser.model.CardData;

final class CardItemClickListener
    implements android.view.View.OnClickListener
{
    final HotRecommendFragment outer;
    private final CardData item;

    CardItemClickListener(HotRecommendFragment hotRecommendFragment, CardData carddata)
    {
        outer = hotRecommendFragment;
        item = carddata;
    }

    @Override
    public final void onClick(View view)
    {
        com.umeng.analytics.MobclickAgent.onEvent(outer.getActivity(), "_CardModule", item.linkUrl);
        outer.activity.onResult(item.linkUrl);
    }
}
