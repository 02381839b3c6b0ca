/*
 * Maps a tapped row of MoreActivity's menu to a screen. Row 0 opens
 * TrafficRankFirewallTabhostActivity, row 1 opens NetAkey and row 2 opens TrafficPlanActivity.
 */
package com.sydarix.businesslogicproject.app.activity;

import android.content.Intent;

import com.sydarix.businesslogicproject.app.view.LinearLayoutForListView;

final class MoreMenuItemListener implements LinearLayoutForListView.OnItemClickListener {
    final MoreActivity activity;

    MoreMenuItemListener(MoreActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onItemClick(int position) {
        // Positions outside 0 to 2 do nothing, so any row added to the menu also needs a case
        // here.
        switch (position) {
            case 0:
                activity.startActivity(new Intent(activity.context, TrafficRankFirewallTabhostActivity.class));
                break;
            case 1:
                activity.startActivity(new Intent(activity.context, NetAkey.class));
                break;
            case 2:
                activity.startActivity(new Intent(activity.context, TrafficPlanActivity.class));
                break;
        }
    }
}
