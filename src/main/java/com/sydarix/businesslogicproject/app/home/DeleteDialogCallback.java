/*
 * Confirms deletion of one download row. It cancels the task for the id, deletes that id's row
 * from the download-mission table, and may also delete the downloaded file. It then removes the
 * row view from the fragment's download list and dismisses the dialog. The same id serves as both
 * the manager task id and the database id.
 */
package com.sydarix.businesslogicproject.app.home;

import android.view.ViewGroup;

import com.sydarix.businesslogicproject.dialog.DownloadManager2;
import com.sydarix.businesslogicproject.dialog.InputDialog;
import com.sydarix.storetraffic.db.TrafficDbHelper;

final class DeleteDialogCallback implements InputDialog.InputCallback {
    final NaviDownloadFragment owner;

    private final int position;
    private final ViewGroup container;
    private final InputDialog dialog;

    DeleteDialogCallback(NaviDownloadFragment fragment, int position, ViewGroup container, InputDialog dialog) {
        owner = fragment;
        this.position = position;
        this.container = container;
        this.dialog = dialog;
    }

    @Override
    public final void onConfirm(String result) {
        // Cancelling comes before the database delete so the task stops before its record is gone.
        DownloadManager2.getInstance(owner.getActivity()).getTask(position).cancel();
        TrafficDbHelper.getDatabase(owner.activity).delete(TrafficDbHelper.downloadMissionTable, "id=" + position, null);
        // Only the exact string "true", ignoring surrounding spaces, also deletes the file on
        // disk; any other result keeps it.
        if (result.trim().equals("true")) {
            DownloadManager2.getInstance(owner.getActivity()).getTask(position).file.delete();
        }
        owner.downloadList.removeView(container);
        dialog.dismiss();
    }

    @Override
    public final void onConfirm() {
    }
}
