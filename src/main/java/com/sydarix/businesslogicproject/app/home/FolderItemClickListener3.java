package com.sydarix.businesslogicproject.app.home;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.sydarix.businesslogicproject.app.activity.NetUserManagementActivity;
import com.umeng.analytics.MobclickAgent;

/**
 * Item click listener set by DeleteClickListener after an item is removed.
 * Routes to UserManagementActivity on last item or navigates to url.
 */
final class FolderItemClickListener3 implements AdapterView.OnItemClickListener {
    final DeleteClickListener owner;

    FolderItemClickListener3(DeleteClickListener owner) {
        this.owner = owner;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The last position opens NetUserManagementActivity; the size is read at click time.
        if (position == owner.holder.fragment.items.size() - 1) {
            owner.holder.fragment.startActivity(new Intent(owner.holder.fragment.activity, NetUserManagementActivity.class));
            return;
        }

        NaviDownloadFragment.NaviItem item = owner.holder.fragment.items.get(position);
        // The URL is logged before navigating.
        MobclickAgent.onEvent(owner.holder.fragment.activity, "NaviAndDownload", item.url);
        owner.holder.fragment.navigateTo(item.url);
    }
}
