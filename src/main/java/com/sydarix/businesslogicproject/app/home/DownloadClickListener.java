/*
 * Handles a tap on one download row, looked up by id in the download manager. If there is no task,
 * nothing happens. If the file is gone, a toast asks the user to download again. If the file is
 * complete, it opens through the fragment's navigateTo as a URI. If the file is partial and its
 * task is running, the tap toggles pause.
 */
package com.sydarix.businesslogicproject.app.home;

import android.view.View;
import android.widget.Toast;

import com.sydarix.businesslogicproject.dialog.ApkUtils;
import com.sydarix.businesslogicproject.dialog.DownloadManager2;

import java.io.File;

final class DownloadClickListener implements View.OnClickListener {
    private final int position;
    final NaviDownloadFragment owner;

    DownloadClickListener(NaviDownloadFragment fragment, int position) {
        owner = fragment;
        this.position = position;
    }

    @Override
    public final void onClick(View view) {
        DownloadManager2.DownloadTask task = DownloadManager2.getInstance(owner.getActivity()).getTask(position);
        if (task != null) {
            File file = task.file;
            if (!file.exists()) {
                Toast.makeText(owner.getActivity(), "文件已删除，请长按后点击重新下载！", Toast.LENGTH_SHORT).show();
            } else if (file.length() >= task.totalSize) {
                owner.navigateTo(ApkUtils.toUri(file.getPath()));
            } else {
                // A partial download that is not running is left alone here; only a running task
                // toggles between paused and resumed.
                if (task != null && task.downloading) {
                    task.setPaused(!task.paused);
                }
            }
        }
    }
}
