package com.sydarix.businesslogicproject.app.home;

import org.askerov.dynamicgrid.DynamicGridView;

/**
 * Grid listener that stores the current item order
 * in BrowseStore on a background thread.
 */
final class DragStartListener implements DynamicGridView.OnDropListener {
    final NaviDownloadFragment owner;

    DragStartListener(NaviDownloadFragment owner) {
        this.owner = owner;
    }

    @Override
    public final void onActionDrop() {
        // Writes run on a new thread for each event, so runs started back to back may overlap.
        new Thread(new DragStartRunnable(this)).start();
    }
}
