/*
 * Opens the sidebar of the host NavigationActivity when the traffic percentage icon is tapped, and
 * does nothing while the fragment holds no activity.
 */
package com.sydarix.businesslogicproject.app.home;

import android.view.View;

import com.sydarix.businesslogicproject.app.activity.NavigationActivity;

final class IconClickListener implements View.OnClickListener {
    final TrafficTitleFragment owner;

    IconClickListener(TrafficTitleFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        NavigationActivity activity = this.owner.activity;
        if (activity != null) {
            activity.openSidebar();
        }
    }
}
