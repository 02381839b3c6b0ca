/*
 * Lets a pull on the communication center list start a reload through the activity's loadData.
 */
package com.sydarix.businesslogicproject.app.activity;

import com.sydarix.businesslogicproject.app.view.PullToRefreshListView;

/**
 * Refresh listener for PullToRefreshListView in communication center.
 */
final class CommunicationRefreshListener implements PullToRefreshListView.RefreshListener {
    final CommunicationCenterActivity activity;

    CommunicationRefreshListener(CommunicationCenterActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onRefresh() {
        // Delegates the whole reload to the activity, so this listener keeps no state of its own.
        activity.loadData();
    }
}
