/*
 * Applies a confirmed download dialog to its task: it renames the target file, saves the task
 * record, registers the task in the manager's map and refreshes its view, then closes the dialog
 * and may submit the task for download.
 */
package com.sydarix.businesslogicproject.dialog;

import android.content.Context;
import android.view.ViewGroup;

import java.io.File;

final class DownloadCallback implements InputDialog.InputCallback {
	final DownloadManager2 manager;
	private final DownloadManager2.DownloadTask task;
	private final Context context;
	private final int id;
	private final ViewGroup container;
	private final InputDialog dialog;
	private final long totalSize;
	private final boolean autoRename;

	DownloadCallback(DownloadManager2 manager, DownloadManager2.DownloadTask task, Context context, int id, ViewGroup container, InputDialog dialog,
			long totalSize, boolean autoRename2) {
		this.manager = manager;
		this.task = task;
		this.context = context;
		this.id = id;
		this.container = container;
		this.dialog = dialog;
		this.totalSize = totalSize;
		this.autoRename = autoRename2;
	}

	@Override
	public void onConfirm() { // 下载
		// The name as the user left it in the dialog; the file stays in the download folder.
		task.fileName = new File(dialog.fileNameEdit.getText().toString()).getName();
		task.file = new File(task.file.getParentFile(), task.fileName);
		// A zero id keeps the task's own id; any other id replaces it before the record is saved
		// and the map key is taken.
		if (id != 0)
			task.id = id;
		task.saveRecord(context);
		manager.tasks.put(task.id, task);
		if (container != null) {
			DownloadManager2.updateView(container, task);
		}
		dialog.dismiss();
		// Submits only when bytes remain and autoRename is set, e.g. totalSize 1000 with 400 bytes
		// on disk; a missing file reports length 0.
		if (totalSize > task.file.length() && autoRename) {
			manager.executor.submit(task);
		}
	}

	@Override
	public void onConfirm(String desc) {
	}
}
