/*
 * Runnable posted to a download task's handler once a 2xx response arrives; it shows a short toast
 * saying the connection succeeded and downloading begins.
 */
package com.sydarix.businesslogicproject.dialog;

import android.widget.Toast;

import com.sydarix.businesslogicproject.dialog.DownloadManager2.DownloadTask;

final class ConnectSuccessToast implements Runnable {
	final DownloadTask task;

	ConnectSuccessToast(DownloadTask downloadTask) {
		this.task = downloadTask;
	}

	@Override
	public final void run() {
		Toast.makeText(task.context, "连接成功，开始下载...",
				Toast.LENGTH_SHORT).show();
	}
}
