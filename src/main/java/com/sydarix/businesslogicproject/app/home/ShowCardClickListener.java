/*
 * Opens a card's link after logging an event named from categoryName plus "_CardModule"; the whole
 * click is skipped while the fragment has no activity.
 */
package com.sydarix.businesslogicproject.app.home;

import android.view.View;

import com.sydarix.businesslogicproject.browser.model.CardData;

final class ShowCardClickListener
    implements android.view.View.OnClickListener
{
    final HotRecommendFragment outer;
    private final int type;
    private final CardData item;

    ShowCardClickListener(HotRecommendFragment hotRecommendFragment, int i, CardData carddata)
    {
        outer = hotRecommendFragment;
        type = i;
        item = carddata;
    }

    @Override
    public final void onClick(View view)
    {
        if (outer.activity != null)
        {
            // Type 0 sets XiaoShuo and type 1 sets ReMenYingShi, so type 1 logs
            // "ReMenYingShi_CardModule". Other types keep the name left by the previous click,
            // since NewsCardClickListener writes the same fragment field.
            if (type == 0)
            {
                outer.categoryName = "XiaoShuo";
            } else
            if (type == 1)
            {
                outer.categoryName = "ReMenYingShi";
            }
            com.umeng.analytics.MobclickAgent.onEvent(outer.getActivity(), (new StringBuilder(String.valueOf(outer.categoryName))).append("_CardModule").toString(), item.linkUrl);
            outer.activity.onResult(item.linkUrl);
        }
    }
}
