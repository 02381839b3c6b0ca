/*
 * Sends a choice from the long-press popup to one of the fragment's static handlers by row index,
 * then dismisses the popup. Row 0 goes to showRedownloadDialog, row 1 to showDeleteDialog and row
 * 2 to resumeDownload; row 2 exists only in the three-item menu.
 */
package com.sydarix.businesslogicproject.app.home;

import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

/**
 * Click listener for the long-click context menu items.
 * Handles rename, delete, and re-download actions.
 */
final class MenuItemClickListener implements AdapterView.OnItemClickListener {
    private final String path;
    private final long size;
    private final int position;
    private final ViewGroup anchor;
    private final String[] items;
    final ItemLongClickMenu menu;

    MenuItemClickListener(ItemLongClickMenu menu, String path, long size,
                          int position, ViewGroup anchor, String[] items) {
        this.menu = menu;
        this.path = path;
        this.size = size;
        this.position = position;
        this.anchor = anchor;
        this.items = items;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int which, long id) {
        // The index is the row position in items, the labels that ItemLongClickMenu chose.
        switch (which) {
            case 0:
                NaviDownloadFragment.showRedownloadDialog(menu.owner, path, size, position, anchor, items, which);
                break;
            case 1:
                NaviDownloadFragment.showDeleteDialog(menu.owner, path, position, anchor, items, which);
                break;
            case 2:
                NaviDownloadFragment.resumeDownload(menu.owner, path, size, position, anchor);
                break;
        }
        // Runs for every row, including an index that no case matches.
        menu.owner.popupWindow.dismiss();
    }
}
