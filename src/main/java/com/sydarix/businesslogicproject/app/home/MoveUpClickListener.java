package com.sydarix.businesslogicproject.app.home;

import android.view.View;

import com.sydarix.businesslogicproject.browser.model.ItemInfo;
import com.sydarix.businesslogicproject.browser.storage.StoreQueries;

/**
 * Moves a home section one place up in the stored card order and lays the sections out again.
 */
final class MoveUpClickListener implements View.OnClickListener {
    final HotRecommendFragment outer;
    private final ItemInfo section;

    MoveUpClickListener(HotRecommendFragment fragment, ItemInfo section) {
        outer = fragment;
        this.section = section;
    }

    @Override
    public final void onClick(View view) {
        int index = outer.sectionList.indexOf(section);
        if (index > 0) {
            StoreQueries.moveHomeCard(outer.activity, outer.sectionList, index - 1, section);
            HotRecommendFragment.fillSections(outer, true);
        }
    }
}
