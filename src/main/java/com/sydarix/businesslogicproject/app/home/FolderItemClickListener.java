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
final class FolderItemClickListener implements AdapterView.OnItemClickListener {
    final NaviDownloadFragment owner;

    FolderItemClickListener(NaviDownloadFragment owner) {
        this.owner = owner;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The last item always opens NetUserManagementActivity instead of a URL.
        if (position == owner.items.size() - 1) {
            owner.startActivity(new Intent(owner.activity, NetUserManagementActivity.class));
            return;
        }

        NaviDownloadFragment.NaviItem item = owner.items.get(position);
        // The URL of every normal click is recorded as an analytics event.
        MobclickAgent.onEvent(owner.activity, "NaviAndDownload", item.url);
        owner.navigateTo(item.url);
    }
}
