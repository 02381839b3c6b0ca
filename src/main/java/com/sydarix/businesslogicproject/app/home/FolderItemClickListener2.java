/*
 * Handles taps in the navigation list. The last position opens NetUserManagementActivity; any
 * other position logs an analytics event with the item's url and navigates to that url.
 */
package com.sydarix.businesslogicproject.app.home;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.sydarix.businesslogicproject.app.activity.NetUserManagementActivity;
import com.umeng.analytics.MobclickAgent;

/**
 * Item click listener for NaviDownloadFragment.
 * Records Umeng analytics on navigation clicks and opens NetUserManagementActivity
 * when the last item is clicked.
 */
final class FolderItemClickListener2 implements AdapterView.OnItemClickListener {
    final NaviDownloadFragment owner;

    FolderItemClickListener2(NaviDownloadFragment owner) {
        this.owner = owner;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The size is read at click time: with 5 items, position 4 opens the management screen and
        // positions 0 to 3 navigate.
        if (position == owner.items.size() - 1) {
            owner.startActivity(new Intent(owner.activity, NetUserManagementActivity.class));
            return;
        }

        NaviDownloadFragment.NaviItem item = owner.items.get(position);
        MobclickAgent.onEvent(owner.activity, "NaviAndDownload", item.url);
        owner.navigateTo(item.url);
    }
}
