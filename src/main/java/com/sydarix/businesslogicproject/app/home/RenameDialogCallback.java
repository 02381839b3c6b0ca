/*
 * Completes a rename of a downloaded file when the input dialog is confirmed. It takes the new
 * name from the dialog's text field and builds a path in the old file's directory. It writes the
 * name and path to the download table row for id and renames the file on disk. It then restarts
 * the download under the new name and closes the dialog.
 */
package com.sydarix.businesslogicproject.app.home;

import android.app.Activity;
import android.content.ContentValues;
import android.view.ViewGroup;

import com.sydarix.businesslogicproject.dialog.DownloadManager2;
import com.sydarix.businesslogicproject.dialog.InputDialog;
import com.sydarix.storetraffic.db.TrafficDbHelper;

import java.io.File;

/**
 * Confirm callback for the rename dialog.
 * Renames the downloaded file and restarts the download.
 */
final class RenameDialogCallback implements InputDialog.InputCallback {
    private final InputDialog dialog;
    private final DownloadManager2.DownloadTask fileInfo;
    private final int id;
    private final Activity activity;
    private final String url;
    private final long totalSize;
    private final ViewGroup container;
    final NaviDownloadFragment owner;

    RenameDialogCallback(NaviDownloadFragment owner, InputDialog dialog,
                         DownloadManager2.DownloadTask fileInfo, int id,
                         Activity activity, String url, long totalSize, ViewGroup container) {
        this.owner = owner;
        this.dialog = dialog;
        this.fileInfo = fileInfo;
        this.id = id;
        this.activity = activity;
        this.url = url;
        this.totalSize = totalSize;
        this.container = container;
    }

    @Override
    public final void onConfirm(String s) {
        // The argument s is not used; the name is read from the dialog's edit text instead.
        String newName = dialog.getInputEditText().getText().toString();
        File oldFile = fileInfo.file;
        ContentValues values = new ContentValues();
        values.put("name", newName);

        String path = oldFile.getPath();
        // Keeps everything up to and including the last slash: "/sdcard/dl/a.apk" renamed to
        // "b.apk" gives "/sdcard/dl/b.apk". A path with no slash gives just the new name, because
        // lastIndexOf returns -1.
        String newPath = path.substring(0, path.lastIndexOf("/") + 1) + newName;
        values.put("path", newPath);

        // The row is matched by its id.
        TrafficDbHelper.getDatabase(owner.activity).update(TrafficDbHelper.downloadMissionTable, values,
                "id=" + id, null);
        // Runs after the database update, so the row already holds the new path when the file is
        // moved.
        oldFile.renameTo(new File(newPath));

        DownloadManager2.getInstance(activity)
                .startDownload(owner.activity, url, newName, totalSize, id, container, false);
        dialog.dismiss();
    }

    @Override
    public final void onConfirm() {
        // no-op
    }
}
