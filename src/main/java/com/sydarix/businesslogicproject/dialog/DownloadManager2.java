/*
 * Downloads files over HTTP into one cache directory (external storage when mounted, otherwise the
 * app cache) through a single shared manager that keeps tasks by id and runs them on a pool of
 * five threads. Each DownloadTask picks its target file, resumes from the file's current length
 * with a Range request and streams the body in 8 KB reads. Progress leaves the worker thread only
 * through the task's Handler, which refreshes the status-bar notification and, when a view is
 * bound, posts a ViewUpdater. A run ending without cancellation or exception is saved to the
 * download table, and a notification reaching 100% launches the install intent.
 */
package com.sydarix.businesslogicproject.dialog;

import android.app.Activity;
import android.app.Notification;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.graphics.drawable.Drawable;
import android.os.Environment;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.sydarix.businesslogicproject.R;
import com.sydarix.businesslogicproject.app.activity.NavigationActivity;
import com.sydarix.common.CommonUtils;
import com.sydarix.storetraffic.db.TrafficDbHelper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;

/**
 * apk文件下载和缓存管理器
 * 
 */
public final class DownloadManager2 {
	/** 单例 */
	private static DownloadManager2 instance;

	/** 文件缓存根目录 */
	private File cacheDir;
	private Context context;
	 
	/**
	 * Progress notifications keyed by task id plus 6666; refreshNotification creates an entry on
	 * its first call for a task and reuses it afterwards.
	 */
	private Map<Integer, Notification> notifications = Collections.synchronizedMap(new HashMap<Integer, Notification>());


	/** 下载任务集合[<下载id号,下载任务>] */
	Map<Integer, DownloadTask> tasks = Collections.synchronizedMap(new HashMap<Integer, DownloadTask>());

	/** 下载单个任务 */
	public final static class DownloadTask implements Runnable {
		public ViewGroup container;
		/**
		 * Key in the manager's tasks map and row id in the download table; stays 0 until set by
		 * startDownload or by saveRecord's insert.
		 */
		public int id;
		public String url, fileName;
		/**
		 * In the constructor resume means pick a free name instead of reusing an existing file;
		 * downloading is set while download runs.
		 */
		public boolean resume, downloading;
		public long totalSize;
		private long downloadedSize, elapsedMillis = 1;
		public int iconIndex;

		public File file;
		private Handler handler;
		/**
		 * Polled by the transfer loop: paused makes it sleep 500 ms per turn with the connection
		 * kept open, and cancelled ends it.
		 */
		public boolean paused = false, cancelled = false;
		private ViewUpdater updater;
		Context context;
		/**
		 * Failed attempts since the last success; download retries while this stays under 3, so a
		 * task makes at most three attempts in a row.
		 */
		int retryCount = 0;

		/**
		 * The DownloadHandler is created here, so its messages run on the thread that constructs
		 * the task, which therefore needs a Looper.
		 */
		public DownloadTask(Context context, String url, String fileName,
				long totalSize, boolean resume) {
			fileName = baseName(fileName);
			this.handler = new DownloadHandler(this);
			this.resume = resume; // 是否自动重命名
			this.context = context;
			this.url = url;
			this.totalSize = totalSize;
			this.fileName = fileName;
			int i = 1;
			// With resume, suffixes are tried until the name is free: if a.apk and a(1).apk exist,
			// the result is a(2).apk. Each suffix is built from the base name, so they never stack
			// as a(1)(2).apk.
			if (this.resume) {
				while ((file = new File(
						DownloadManager2.getInstance(context).cacheDir,
						this.fileName)).exists()) {
					if (fileName.contains(".")) {
						String name1 = fileName.substring(0,
								fileName.lastIndexOf("."));
						String fmt = fileName.substring(fileName
								.lastIndexOf("."));
						this.fileName = name1 + "(" + i + ")" + fmt;
					} else {
						this.fileName = fileName + "(" + i + ")";
					}
					i++;
				}
			} else {
				file = new File(
						DownloadManager2.getInstance(context).cacheDir,
						this.fileName);
			}
			if (file != null)
				downloadedSize = file.length();
		}

		/**
		 * A null container leaves any earlier binding in place; otherwise the ViewUpdater is
		 * rebuilt for the new view.
		 */
		public final void bindView(final ViewGroup container) {
			if (container != null) {
				this.container = container;
				updater = new ViewUpdater(this.container, this);
			}
		}

		public final void cancel() {
			cancelled = true;
		}

		public final void setPaused(boolean paused) {
			this.paused = paused;
			if (container != null) {
				ImageView iconRight = (ImageView) container
						.findViewById(R.id.icon_right);

				if (this.paused) {
					iconRight.setImageResource(R.drawable.download_pause);
				} else
					iconRight.setImageResource(R.drawable.downloading_right);
			}
		}

		/**
		 * Runs on a pool thread: one HTTP GET whose body is written into file, with progress
		 * reported through handler; an exception waits a second and calls download again until
		 * retryCount reaches 3.
		 */
		private void download() {
			try {
				downloading = true;
				HttpGet get = new HttpGet(url);
				// Asks only for the missing tail; with 1,000 bytes on disk the header is
				// bytes=1000-.
				if (file.length() > 0)
					get.addHeader("Range", "bytes=" + file.length() + "-");
				HttpClient client = new DefaultHttpClient();
				HttpResponse response = client.execute(get);
				int statusCode = response.getStatusLine().getStatusCode();
				if (statusCode >= 200 && statusCode < 300) {
					handler.post(new ConnectSuccessToast(this));
					HttpEntity entity = response.getEntity();
					InputStream in = entity.getContent();
					// Appends only on 206 Partial Content; any other 2xx means the whole file is
					// coming, so the file is truncated and the count restarts at 0.
					FileOutputStream out = new FileOutputStream(file, statusCode == 206);
					if (statusCode != 206)
						downloadedSize = 0;
					// After truncation file.length() is 0, so totalSize becomes the body length;
					// on a 206 with 1,000 bytes kept and a 4,000-byte body it becomes 5,000. An
					// unknown length (-1) keeps the caller's totalSize.
					if (entity.getContentLength() >= 0)
						totalSize = file.length() + entity.getContentLength();
					handler.sendEmptyMessage(123456);
					if (container != null) {
						handler.post(updater);
					}
					try {
						long start = System.currentTimeMillis();
						byte[] buf = new byte[8192];
						int len, count = 0;
						while (!cancelled) {
							if (!paused) {
								len = in.read(buf, 0, 8192);
								if (len == -1)
									break;
								out.write(buf, 0, len);
								elapsedMillis = System.currentTimeMillis()
										- start;
								downloadedSize += len;
								// Counts reads, not bytes, giving about 20 updates per file: a
								// 16,384,000-byte total sets the threshold at 100 reads, while
								// below 163,840 bytes the threshold is 0 and every read updates.
								if (++count >= totalSize / (8192 * 20)) {
									handler.sendEmptyMessage(123456);
									if (container != null) {
										handler.post(updater);
									}
									count = 0;
								}
							} else {
								Thread.sleep(500);
							}
						}
						// A normal end sends one last refresh so the notification can reach 100%;
						// a cancel removes the notification instead.
						if (!cancelled) {
							handler.sendEmptyMessage(123456);
							handler.post(updater);
						} else {
							handler.sendEmptyMessage(123466);
						}
					} catch (Exception err) {
						out.close();
						in.close();
						throw err;
					}
					out.close();
					in.close();
				} else {
					handler.post(new ConnectFailToast(this));
				}
				// Also reached after a non-2xx response, but not after cancellation or an
				// exception.
				if (!cancelled)
					saveRecord(context);
				downloading = false;
				retryCount = 0;
			} catch (Exception e) {
				// The retry resumes from whatever reached the file, because download sends a Range
				// for the file's current length.
				try {
					Thread.sleep(1000);
				} catch (InterruptedException e1) {
					e1.printStackTrace();
				}
				retryCount++;
				if (retryCount < 3) {
					download(); // 重新下载
				}
				e.printStackTrace();
			}
		}

		@Override
		public final void run() {
			download();
		}

		// 刷新系统通知栏
		public final void refreshNotification() {
			// 刷新该download组件的下载进度状态
			int taskId_ = id+6666;
			// Runs on the handler's thread. The first call for a task only creates and shows the
			// notification; later calls advance it, and at 100% they cancel it and start
			// installing. totalSize must be non-zero here.
			Map<Integer, Notification> notifications = DownloadManager2.getInstance(context).notifications;
			
			// For 2,500,000 of 10,000,000 bytes this gives 25; integer division rounds down, so
			// 100 appears only once file.length() reaches totalSize.
			int progress = (int) (file.length() * 100L / totalSize);
			if (notifications.containsKey(taskId_)) {
				Notification notification = notifications.get(taskId_); 
				if (progress == 100) {
					NotificationHelper.cancelNotification(context,
							taskId_);
					File cacheDir = null;
					// 获取cache缓存文件夹
					if (Environment.getExternalStorageState().equals(
							android.os.Environment.MEDIA_MOUNTED)) {
						// Rebuilds the same directory the manager chose as cacheDir, so the
						// install path points at the downloaded file.
						cacheDir = new File(
								android.os.Environment
										.getExternalStorageDirectory(),
										context.getString(R.string.cache_dir));
					} else {
						cacheDir = context.getCacheDir();
					}

					if (!cacheDir.exists()) {
						cacheDir.mkdirs();
					}
					// 执行安装
					File apkPath = new File(cacheDir, fileName);
					notification.flags = Notification.FLAG_AUTO_CANCEL;
					context.startActivity(ApkUtils.createInstallIntent(apkPath.getPath()));
				} else {
					
					// 小图标滚动
					if (iconIndex == 0) {
						notification.icon = R.drawable.download_one;
					} else {
						if (iconIndex == 1) {
							notification.icon = R.drawable.download_two;
						} else {
							notification.icon = R.drawable.download_three;
							iconIndex = -1;
						}
					}
					iconIndex++;

					
					notification.contentView.setProgressBar(
							R.id.proBar, 100, progress, false);
	
					NotificationHelper.getNotificationManager(context).notify(taskId_,
							notification);
				}
			} else {
				Notification notification = new Notification(); 
				// Stored in the shared map so later refreshes update this same notification
				// object.
				notifications.put(taskId_, notification);
				int rId = R.drawable.download_icon; 
				NotificationHelper.showDownloadProgress(context, NavigationActivity.class, rId, notification, fileName,
						taskId_, progress);
			}
		}

		/**
		 * 保存或更新下载记录
		 * 
		 * @param context
		 */
		void saveRecord(Context context) {
			// Upserts this task's row: the id is looked up and a match updated, otherwise the row
			// is inserted and its new row id becomes id. With id 0 no id column is written, so the
			// database assigns one. Errors are only printed.
			Cursor c = null;
			ContentValues cv = new ContentValues();
			if (id != 0)
				cv.put("id", id);
			cv.put("name", fileName);
			cv.put("url", url);
			cv.put("downloaded", file.length());
			cv.put("total", totalSize);
			cv.put("ispause", paused);
			cv.put("path", file.getPath());
			try {
				c = TrafficDbHelper
						.getDatabase(context)
						.rawQuery(
								"select * from "
										+ TrafficDbHelper.downloadMissionTable
										+ " where id=" + id, null);
				if (c.getCount() > 0)
					TrafficDbHelper.getDatabase(context).update(
							TrafficDbHelper.downloadMissionTable, cv,
							"id=" + id, null);
				else
					id = (int) TrafficDbHelper.getDatabase(context).insert(
							TrafficDbHelper.downloadMissionTable, null, cv);
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				if (c != null)
					c.close();
			}
		}
	}

	/**
	 * Posted to the task's handler so updateView touches the views on that handler's thread; any
	 * Throwable is printed rather than propagated.
	 */
	static final class ViewUpdater implements Runnable {
		ViewGroup container;
		DownloadTask task;

		ViewUpdater(ViewGroup container, DownloadTask task) {
			this.container = container;
			this.task = task;
		}

		@Override
		public final void run() {
			try {
				updateView(container, task);
			} catch (Throwable t) {
				t.printStackTrace();
			}
		}
	}

	/**
	 * Every DownloadTask places its file in the directory chosen here, which is created when
	 * missing.
	 */
	private DownloadManager2(Context context) {
		this.context = context;
		if (Environment.getExternalStorageState().equals(
				android.os.Environment.MEDIA_MOUNTED)) {
			cacheDir = new File(
					android.os.Environment.getExternalStorageDirectory(),
					context.getString(R.string.cache_dir));
		} else {
			cacheDir = context.getCacheDir();
		}

		if (!cacheDir.exists()) {
			cacheDir.mkdirs();
		}
	}

	/**
	 * True as soon as any registered task has its downloading flag set.
	 */
	public final boolean isDownloading() {
		for (Integer key : tasks.keySet()) {
			if (tasks.get(key).downloading)
				return true;
		}
		return false;
	}

	/** 线程池 */
	ExecutorService executor = Executors.newFixedThreadPool(5);

	/**
	 * Creates the manager on first use; the context passed then is the one kept, and later
	 * contexts are ignored.
	 */
	public static DownloadManager2 getInstance(Context context) {
		if (instance == null)
			instance = new DownloadManager2(context);
		return instance;
	}

	public final DownloadTask getTask(int taskId) {
		return tasks.get(taskId);
	}

	/** 只保留文件名部分，去掉其中的目录 */
	private static String baseName(String name) {
		// For example, dir/sub/a.apk becomes a.apk; null stays null.
		return name == null ? null : new File(name).getName();
	}

	public final void submitTask(Runnable task) {
		executor.submit(task);
	}

	/**
	 * 下载apk文件
	 * 
	 * @param url
	 *            文件网络地址
	 * @param name
	 *            存放的文件名
	 * @param totalSize
	 *            文件总大小
	 * @param resume
	 *            true:自动重命名，确认后开始下载；false:只登记任务，不开始下载
	 */
	public final void startDownload(final Context context, final String url,
			String name, final long totalSize, final int id,
			final ViewGroup container, final boolean resume) {
		// 解码，防止文件名中的中文字符乱码
		try {
			// Decodes percent-encoding as UTF-8, so my%20app.apk becomes my app.apk.
			name = URLDecoder.decode(name, "utf-8");
		} catch (UnsupportedEncodingException e1) {
			e1.printStackTrace();
		}
		name = baseName(name);
		// A known id reuses its task: the file is re-pointed into cacheDir and the view rebound,
		// and the task is resubmitted only when resume is set and the file is shorter than
		// totalSize.
		if (tasks.containsKey(id)) {// 存在忽略的情况，再次触发下载，需要恢复下载
			DownloadTask item = tasks.get(id);
			item.fileName = name;
			item.file = new File(cacheDir, name);
			item.downloadedSize = item.file.length();
			if (id != 0)
				item.id = id;
			if (container != null) {
				item.bindView(container);
				updateView(container, item);
			}
			if (totalSize > item.file.length() && resume) {
				executor.submit(item);
			}
		} else {
			final DownloadTask task = new DownloadTask(context, url, name,
					totalSize, resume);
			if (resume) {
				// context must be an Activity here. The new task is neither registered nor started
				// in this method; it is handed to a DownloadCallback attached to the dialog.
				InputDialog dialog = new InputDialog((Activity) context);
				dialog.showFileInfo("文件下载", "download", "取消", "下载", task.fileName,
						task.file.getPath(), totalSize);
				dialog.callback = new DownloadCallback(this, task, context, id, container,
						dialog, totalSize, resume);
			} else {
				// Without resume the task is only registered under its id, 0 when none is given,
				// and shown if a view is passed.
				if (id != 0)
					task.id = id;
				tasks.put(task.id, task);
				if (container != null) {
					updateView(container, task);
				}
				if (totalSize > task.file.length() && resume) {
					executor.submit(task);
				}
			}
		}
	}

	/**
	 * 刷新视图
	 * 
	 * @param container
	 * @param task
	 */
	static void updateView(final ViewGroup container, final DownloadTask task) {
		// Fills a row from the file on disk: percentage, sizes in MB and icons; it touches views
		// and needs a non-zero totalSize. For 5,242,880 of 10,485,760 bytes the bar shows 50 and
		// the sizes are 5.0 and 10.0 before formatDecimal.
		ImageView iconLeft = (ImageView) container.findViewById(R.id.icon_left);
		ImageView iconRight = (ImageView) container
				.findViewById(R.id.icon_right);
		((TextView) container.findViewById(R.id.name)).setText(task.fileName);
		ProgressBar proBar = (ProgressBar) container.findViewById(R.id.progress);

		proBar.setProgress((int) (task.file.length() * 100L / task.totalSize));

		// 下载信息
		TextView downloadState = (TextView) container.findViewById(R.id.speed);

		float fs = task.file.length() / 1024.0f / 1024.0f;

		float ts = task.totalSize / 1024.0f / 1024.0f;
		TextView downloadCount = (TextView) container.findViewById(R.id.count);
		downloadCount.setText(CommonUtils.formatDecimal(fs) + "M" + "/"
				+ CommonUtils.formatDecimal(ts) + "M");

		if (task.paused) {
			iconRight.setImageResource(R.drawable.download_pause);
		} else {
			// Once the file reaches totalSize the bar is hidden, and an .apk gets its own icon on
			// the left when ApkUtils returns one.
			if (task.file.length() < task.totalSize) {
				iconRight.setImageResource(R.drawable.downloading_right); // 下载中
				proBar.setVisibility(View.VISIBLE);
			} else {
				iconRight.setImageResource(R.drawable.downloading_right);
				proBar.setVisibility(View.GONE);
				if (task.fileName.endsWith(".apk")) {
					// 如果是apk，更新图标
					Drawable drawable = ApkUtils
							.getApkIcon(task.context, task.file.getPath());
					if (drawable != null)
						iconLeft.setImageDrawable(drawable);
				}
			}
		}
	}
}
