/*
 * Starts the host NavigationActivity's search when the title layout is tapped, through the
 * activity field set in TrafficTitleFragment.onCreateView.
 */
package com.sydarix.businesslogicproject.app.home;

import android.view.View;

final class TitleClickListener implements View.OnClickListener {
    final TrafficTitleFragment owner;

    TitleClickListener(TrafficTitleFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        this.owner.activity.startSearch();
    }
}
