/*
 * Routes grid taps by position in the fragment's items list, which must match the grid order. The
 * last position, the configuration entry, opens NetUserManagementActivity. Any other position
 * records a "NaviAndDownload" analytics event with the item's URL and then opens that URL through
 * navigateTo.
 */
package com.sydarix.businesslogicproject.app.home;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.sydarix.businesslogicproject.app.activity.NetUserManagementActivity;
import com.umeng.analytics.MobclickAgent;

final class NaviItemClickListener implements AdapterView.OnItemClickListener {
    final NaviDownloadFragment owner;

    NaviItemClickListener(NaviDownloadFragment fragment) {
        owner = fragment;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View clickedView, int position, long id) {
        // With 6 items, position 5 is the configuration entry and positions 0 to 4 are bookmarks.
        if (position == owner.items.size() - 1) {
            owner.startActivity(new Intent(owner.activity, NetUserManagementActivity.class));
        } else {
            NaviDownloadFragment.NaviItem item = owner.items.get(position);
            MobclickAgent.onEvent(owner.activity, "NaviAndDownload", item.url);

            owner.navigateTo(item.url);
        }
    }
}
