/*
 * Handles a tap in the search-engine list. It reports the chosen UrlInfo to the host activity and
 * stores composing model 0 or 1 when the entry is one of the two built-in entries that
 * toggleEngineList appends. It then passes the entry's type to the hot-word page and hides the
 * list.
 */
package com.sydarix.businesslogicproject.app.home;

import android.view.View;
import android.widget.AdapterView;

import com.sydarix.businesslogicproject.browser.activity.ItemSelectListener;
import com.sydarix.businesslogicproject.browser.model.UrlInfo;
import com.sydarix.businesslogicproject.browser.settings.UserSettings;

final class EngineClickListener implements AdapterView.OnItemClickListener {
    final SearchFragment owner;

    EngineClickListener(SearchFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onItemClick(AdapterView<?> adapter, View view, int position, long id) {
        UrlInfo selection = this.owner.engines.get(position);
        ((ItemSelectListener) owner.activity).onInfoSelected(selection);

        // Only the two appended entries change the stored model. Any other engine leaves the
        // previous model in place, and ResultSearchRunnable reads that model to build a search URL
        // for titles that are not addresses.
        if ("百度".equals(selection.keyword)) {
            UserSettings.setComposingModel(owner.activity, 0);
        } else if ("搜狗".equals(selection.keyword)) {
            UserSettings.setComposingModel(owner.activity, 1);
        }

        // The hot-word fragment is created here if the pager has not built it yet.
        // SearchPagerAdapter later returns this same instance, so the search type set on the next
        // line is kept.
        if (owner.hotwordFragment == null) {
            owner.hotwordFragment = HotWordFragment.newInstance();
        }
        owner.hotwordFragment.setSearchType(selection.type);

        owner.engineList.setVisibility(View.GONE);
    }
}
