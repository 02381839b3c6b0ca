/*
 * Process-wide singleton that drives the app update flow. showUpdateDialog() offers the new
 * version, and startDownload() shows a progress dialog and runs DownloadTask on a new thread. The
 * listener classes read and write its package-private fields, such as context and cancelled,
 * directly.
 */
package com.sydarix.businesslogicproject.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.Notification;
import android.content.Context;
import android.os.Environment;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;

import com.sydarix.businesslogicproject.R;
import com.sydarix.businesslogicproject.bean.UpdateApplicationInfo;

public final class UpdateManager {
	private static UpdateManager instance;
	private Thread downloadThread;
	private Runnable downloadTask;
	UpdateApplicationInfo versionInfo;
	ProgressBar progressBar;

	Context context;

	// 0-100
	int progress;

	int progressThreshold;
	int notificationId;
	boolean useNotification = true;
	Notification notification;

	boolean cancelled;
	// 是否正在下载
	boolean downloading = false;
	// 是否后台下载
	boolean inBackground;

	Handler handler = new UpdateHandler(this);
	Dialog progressDialog;
	Dialog errorDialog;

	// 下载路径: external storage, whose free space DownloadTask checks
	String downloadDir = Environment.getExternalStorageDirectory().getPath() + "/update/";
	String apkPath = downloadDir + "client.apk";
	String updateTitle = "上网管家版本更新";
	String changelogTitle = "升级日志";

	private UpdateManager(Context context, UpdateApplicationInfo versionInfo) {
		this.downloadTask = new DownloadTask(this);
		this.context = context;
		this.versionInfo = versionInfo;
		this.notification = new Notification();
	}

	public final UpdateApplicationInfo getVersionInfo() {
		return versionInfo;
	}
	
	/**
	 * The first call creates the instance with this context. Later calls replace the context only
	 * when given an Activity, so a non-Activity context never displaces one. versionInfo is
	 * replaced on every call.
	 */
	public static UpdateManager getInstance(Context context,
			UpdateApplicationInfo versionInfo) {
		if (instance == null) {
			instance = new UpdateManager(context, versionInfo);
		} else if (context instanceof Activity) {
			instance.context = context;
		}
		instance.versionInfo = versionInfo;

		return instance;
	}

	/**
	 * Returns null until the two-argument overload has run once.
	 */
	public static UpdateManager getInstance(Context context) {
		if (instance != null && context instanceof Activity) {
			instance.context = context;
		}

		return instance;
	}

	/**
	 * Requires versionInfo to be non-null; the listeners are attached after show().
	 */
	public final void showUpdateDialog() {
		final ForceUpdateDialog updateDialog = new ForceUpdateDialog(context);
		updateDialog.show(versionInfo.getUpdateContent(), updateTitle, "以后再说", "下载");
		updateDialog.setEnterListener(new DownloadClickListener(this, updateDialog));
		updateDialog.setCancelListener(new DismissClickListener(this, updateDialog));
	}

	public final void startDownload() {
		cancelled = false;
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setTitle(updateTitle);

		final LayoutInflater inflater = LayoutInflater.from(context);
		View progressbar = inflater.inflate(R.layout.progressbar, null);
		progressBar = (ProgressBar) progressbar.findViewById(R.id.progress);
		builder.setView(progressbar);
		builder.setNegativeButton("取消", new CancelClickListener(this));

		// In background mode no dialog is shown, and progressDialog keeps its previous value,
		// possibly null.
		if (!inBackground) {
			progressDialog = builder.create();
			progressDialog.setCanceledOnTouchOutside(false);
			progressDialog.show();
		}

		// Each call starts a new thread running the same DownloadTask instance.
		downloadThread = new Thread(downloadTask);
		downloadThread.start();
	}
}
