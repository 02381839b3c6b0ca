/*
 * On a long press anywhere in the history grid, puts the fragment into editing state, starts the
 * grid's edit mode and redraws the items. Returning true consumes the press.
 */
package com.sydarix.businesslogicproject.app.home;

import android.view.View;
import android.widget.AdapterView;

/**
 * Long-click listener for the history grid.
 * Puts NaviDownloadFragment into editing state.
 */
final class LongClickEditListener implements AdapterView.OnItemLongClickListener {
    final NaviDownloadFragment owner;

    LongClickEditListener(NaviDownloadFragment owner) {
        this.owner = owner;
    }

    @Override
    public final boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        NaviDownloadFragment.startEditing(owner, true);
        owner.historyGrid.startEditMode();
        owner.gridAdapter.notifyDataSetChanged();
        return true;
    }
}
