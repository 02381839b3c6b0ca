/*
 * Loads the home cards into the fragment's sectionList, then posts PostUpdateTask to the
 * fragment's handler. The assignment comes first so the posted fillSections call sees the new
 * list.
 */
package com.sydarix.businesslogicproject.app.home;

import com.sydarix.businesslogicproject.browser.storage.StoreQueries;

final class FetchSidTask
    implements Runnable
{
    final HotRecommendFragment outer;

    FetchSidTask(HotRecommendFragment hotRecommendFragment)
    {
        outer = hotRecommendFragment;
    }

    @Override
    public final void run()
    {
        outer.sectionList = StoreQueries.getHomeCards(outer.activity);
        outer.handler.post(new PostUpdateTask(this));
    }
}
