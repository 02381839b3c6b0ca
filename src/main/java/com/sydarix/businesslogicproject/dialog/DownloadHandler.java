/*
 * Turns a download task's empty messages into notification work on the thread that built the task:
 * 123456 refreshes its progress notification, and 123466 cancels the one keyed by task id plus
 * 6666.
 */
package com.sydarix.businesslogicproject.dialog;

import android.os.Handler;
import android.os.Message;

import com.sydarix.businesslogicproject.dialog.DownloadManager2.DownloadTask;

final class DownloadHandler extends Handler {
	final DownloadTask task;

	DownloadHandler(DownloadTask downloadTask) {
		this.task = downloadTask;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 123456:
			task.refreshNotification(); 
			break;
		case 123466:
			NotificationHelper.cancelNotification(task.context, task.id+6666);
		default:
			break;
		}
	}
}
