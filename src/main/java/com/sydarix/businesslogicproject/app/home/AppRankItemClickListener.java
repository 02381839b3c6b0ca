/*
 * Handles taps the same way as AppRankClickListener, but for rows on pages added by
 * AddListViewTask. The outer chain AddListViewTask, LoadMoreTask, HotPageChangeListener reaches
 * HotRecommendFragment in four steps. An installed package is launched; otherwise the image URL
 * goes to onResult.
 */
package com.sydarix.businesslogicproject.app.home;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.view.View;
import android.widget.AdapterView;

import com.sydarix.businesslogicproject.browser.model.NetRecordInfo;

import java.util.List;

final class AppRankItemClickListener
    implements android.widget.AdapterView.OnItemClickListener
{
    final AddListViewTask outer;
    private final List items;

    AppRankItemClickListener(AddListViewTask addlistviewtask, List list)
    {
        outer = addlistviewtask;
        items = list;
    }

    @Override
    public final void onItemClick(AdapterView<?> adapterview, View view, int i, long l)
    {
        NetRecordInfo info = (NetRecordInfo)items.get(i);
        // Trimmed before both the installedPackages lookup and the logged event, so the event
        // carries the trimmed name.
        String packageName = info.getDate().trim();
        if (outer.outer.outer.outer.installedPackages.contains(packageName))
        {
            PackageManager packagemanager = outer.outer.outer.outer.activity.getPackageManager();
            Intent intent = null;
            try
            {
                intent = packagemanager.getLaunchIntentForPackage(packageName);
            }
            catch (Exception exception)
            {
                // no launchable activity; nothing is started
            }
            // Null when the package has no launchable activity or the lookup threw; the event is
            // still logged.
            if (intent != null)
            {
                outer.outer.outer.outer.activity.startActivity(intent);
            }
            com.umeng.analytics.MobclickAgent.onEvent(outer.outer.outer.outer.getActivity(), "YingYongPaiMing_CardModule", packageName);
        } else
        if (outer.outer.outer.outer.activity != null)
        {
            // Taken only when the package is not installed and an activity exists.
            com.umeng.analytics.MobclickAgent.onEvent(outer.outer.outer.outer.getActivity(), "YingYongPaiMing_CardModule", info.getImageUrl());
            outer.outer.outer.outer.activity.onResult(info.getImageUrl());
        }
    }
}
