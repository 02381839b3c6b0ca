/*
 * Loads the flagged site list from HotWordStore in the background. On the UI thread it then
 * installs the list in the pull-to-refresh view and closes the refresh state.
 */
package com.sydarix.businesslogicproject.app.activity;

import android.os.AsyncTask;

import com.sydarix.businesslogicproject.app.adapter.CommunicationAdapter;
import com.sydarix.businesslogicproject.browser.storage.HotWordStore;

import java.util.List;

/**
 * Background task that loads the communication list
 * and sets it on the list view.
 */
final class CommunicationLoadTask extends AsyncTask {
    final CommunicationCenterActivity activity;

    CommunicationLoadTask(CommunicationCenterActivity activity) {
        this.activity = activity;
    }

    @Override
    protected final Object doInBackground(Object... params) {
        // Called for its side effect; the returned instance is discarded, and the list comes from
        // the static getFlaggedSites call.
        HotWordStore.getInstance(activity.getApplication());
        return HotWordStore.getFlaggedSites();
    }

    @Override
    protected final void onPostExecute(Object result) {
        List flaggedSites = (List) result;
        super.onPostExecute(flaggedSites);
        activity.listView.setAdapter(
                new CommunicationAdapter(activity.getApplicationContext(), flaggedSites));
        // Ends the pull-to-refresh indicator after the new adapter is set, whether or not the list
        // is empty.
        activity.listView.finishRefresh();
    }
}
