/*
 * Runs on the fragment's handler after FetchSidTask stores the cards, calling fillSections with
 * true.
 */
package com.sydarix.businesslogicproject.app.home;

final class PostUpdateTask
    implements Runnable
{
    final FetchSidTask outer;

    PostUpdateTask(FetchSidTask fetchsidtask)
    {
        outer = fetchsidtask;
    }

    @Override
    public final void run()
    {
        HotRecommendFragment.fillSections(outer.outer, true);
    }
}
