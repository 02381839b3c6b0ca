/*
 * As a Runnable, downloads the file at the manager's version URL into the manager's apk path. It
 * reads and writes shared manager fields: downloading, cancelled, progress and progressThreshold.
 * It reports to the manager's handler with code 1 for progress, 2 for completion, 3 for too little
 * storage and 4 for a URL or I/O failure. A null version info makes it do nothing.
 */
package com.sydarix.businesslogicproject.dialog;

import android.os.Environment;
import android.os.StatFs;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

final class DownloadTask implements Runnable {
	final UpdateManager manager;

	DownloadTask(UpdateManager manager) {
		this.manager = manager;
	}

	@Override
	public final void run() {
		try {
			if (manager.versionInfo != null) {
				manager.downloading = true;
				URL url = new URL(manager.versionInfo.getUrl());
				HttpURLConnection conn = (HttpURLConnection) url
						.openConnection();
				conn.connect();
				int fileLength = conn.getContentLength();
				File file = Environment.getExternalStorageDirectory();
				StatFs statFs = new StatFs(file.getPath());
				long count = statFs.getAvailableBlocks();
				long size = statFs.getBlockSize();
				// getContentLength gives -1 when the length is unknown, so the free-space check
				// (available blocks times block size) then always passes.
				if (fileLength < (count * size)) {
					InputStream is = conn.getInputStream(); 
					File dir = new File(manager.downloadDir);
					// 如果文件夹不存在
					if (!dir.exists()) {
						dir.mkdir();
					}

					File apkFile = new File(manager.apkPath);
					FileOutputStream fos = new FileOutputStream(apkFile);
					byte[] bt = new byte[1024 * 4];
					int read;
					int len = 0;
					// Setting manager.cancelled stops the loop before the next read; the partial
					// file is not deleted here.
					while (!manager.cancelled && (read = is.read(bt)) != -1) {
						fos.write(bt, 0, read);
						len = len + read;
						float percentage = len / (float) fileLength;
						manager.progress = fileLength > 0 ? (int) (percentage * 100) : 0;
						// Throttles progress messages: at 12% with threshold 0 it posts and sets
						// the threshold to 17, so the next post waits until 18%.
						if (manager.progress > manager.progressThreshold) {
							manager.progressThreshold = manager.progress + 5;
							manager.handler.sendEmptyMessage(1);
						}
					}

					// Completion is sent when every byte arrived, or when the length was unknown
					// and no cancel occurred; a cancelled known-length download sends nothing.
					if (len == fileLength || (fileLength < 0 && !manager.cancelled)) {
						manager.handler.sendEmptyMessage(2);
					}
					fos.close();
					is.close();
				} else {
					manager.handler.sendEmptyMessage(3);
				}
			}
		} catch (MalformedURLException e) {
			e.printStackTrace();
			manager.handler.sendEmptyMessage(4);
		} catch (IOException e) {
			e.printStackTrace();
			manager.handler.sendEmptyMessage(4);
		}
	}
}
