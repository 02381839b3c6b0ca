/*
 * Runnable posted to a download task's handler after a non-2xx response; it shows a short toast in
 * the task's context saying the connection failed.
 */
package com.sydarix.businesslogicproject.dialog;

import android.widget.Toast;

import com.sydarix.businesslogicproject.dialog.DownloadManager2.DownloadTask;

final class ConnectFailToast implements Runnable {
	final DownloadTask task;

	ConnectFailToast(DownloadTask downloadTask) {
		this.task = downloadTask;
	}

	@Override
	public final void run() {
		Toast.makeText(task.context, "连接失敗，请重新连接！",
				Toast.LENGTH_SHORT).show();
	}
}
