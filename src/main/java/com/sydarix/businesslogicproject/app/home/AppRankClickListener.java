/*
 * Handles a tap on a ranked-app row of HotRecommendFragment. The item's getDate() value is treated
 * as a package name: an installed app is launched, and for any other app the image URL is handed
 * to the activity's onResult. Both paths log the same analytics event id.
 */
package com.sydarix.businesslogicproject.app.home;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.view.View;
import android.widget.AdapterView;

import com.sydarix.businesslogicproject.browser.model.NetRecordInfo;

import java.util.List;

final class AppRankClickListener
    implements android.widget.AdapterView.OnItemClickListener
{
    final HotRecommendFragment outer;
    private final List items;

    AppRankClickListener(HotRecommendFragment hotRecommendFragment, List list)
    {
        outer = hotRecommendFragment;
        items = list;
    }

    @Override
    public final void onItemClick(AdapterView<?> adapterview, View view, int i, long l)
    {
        NetRecordInfo info = (NetRecordInfo)items.get(i);
        // Trimmed so surrounding whitespace does not stop the installedPackages lookup from
        // matching.
        String packageName = info.getDate().trim();
        if (outer.installedPackages.contains(packageName))
        {
            PackageManager packagemanager = outer.activity.getPackageManager();
            Intent intent = null;
            try
            {
                intent = packagemanager.getLaunchIntentForPackage(packageName);
            }
            catch (Exception exception)
            {
                // no launchable activity; nothing is started
            }
            // The intent stays null when the package has no launchable activity or the lookup
            // threw; then only the event is logged.
            if (intent != null)
            {
                outer.activity.startActivity(intent);
            }
            com.umeng.analytics.MobclickAgent.onEvent(outer.getActivity(), "YingYongPaiMing_CardModule", info.getDate());
        } else
        if (outer.activity != null)
        {
            // When the app is not installed, the image URL is both logged and opened; without an
            // activity nothing happens.
            com.umeng.analytics.MobclickAgent.onEvent(outer.getActivity(), "YingYongPaiMing_CardModule", info.getImageUrl());
            outer.activity.onResult(info.getImageUrl());
        }
    }
}
