package com.sydarix.businesslogicproject.app.home;

import org.askerov.dynamicgrid.DynamicGridView;

/**
 * Edit mode change listener for the history grid.
 * Disables paging of the view pager while in edit mode.
 */
final class EditModeListener implements DynamicGridView.OnEditModeChangeListener {
    final NaviDownloadFragment owner;

    EditModeListener(NaviDownloadFragment owner) {
        this.owner = owner;
    }

    @Override
    public final void onEditModeChanged(boolean editMode) {
        // viewPager may be null, in which case nothing changes.
        if (owner.viewPager != null) {
            owner.viewPager.setSwipeEnabled(!editMode);
        }
    }
}
