/*
 * Turns the codes that DownloadTask posts into UI: 1 updates progress, 2 finishes the download, 3
 * reports low storage and 4 reports failure. Each case branches on manager.inBackground, using the
 * progress dialog in the foreground and a status-bar notification in the background. Cases 2 and 4
 * reset downloading and progressThreshold, so a later download restarts its progress throttling
 * from zero.
 */
package com.sydarix.businesslogicproject.dialog;

import android.app.AlertDialog;
import android.app.Notification;
import android.app.PendingIntent;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.sydarix.businesslogicproject.R;
import com.sydarix.businesslogicproject.app.activity.NavigationActivity;
import com.sydarix.businesslogicproject.bean.ConfigKey;
import com.sydarix.businesslogicproject.service.AppTextProvider;

import java.io.File;

final class UpdateHandler extends Handler {
	final UpdateManager manager;

	UpdateHandler(UpdateManager manager) {
		this.manager = manager;
	}

	@Override
	public final void handleMessage(Message msg) {
		switch (msg.what) {
		// 正在下载
		case 1:
			if (!manager.inBackground) {
				manager.progressBar.setProgress(manager.progress);
			} else {
				// useNotification makes the first background progress message create the
				// notification; it is then cleared so later messages only update the bar of that
				// same notification.
				if (manager.useNotification) {
					String s = String.valueOf(System.currentTimeMillis());
					// The id is the last four digits of the current time in milliseconds, e.g. a
					// time ending in 1234567 gives 4567; it is kept for later updates and for
					// cancelling.
					manager.notificationId = Integer.valueOf(s.substring(
							s.length() - 4, s.length()));
					int randomNumber = AppTextProvider.getInstance(manager.context)
							.getTextLength(ConfigKey.APP_ICON_NO);
					NotificationHelper.showDownloadProgress(manager.context,
							NavigationActivity.class, randomNumber,
							manager.notification, manager.changelogTitle,
							manager.notificationId, manager.progress);
					manager.useNotification = false;
				} else {
					manager.notification.contentView.setProgressBar(R.id.proBar, 100,
							manager.progress, false);
					NotificationHelper.getNotificationManager(manager.context).notify(manager.notificationId,
							manager.notification);
				}

			}
			break;
		// 下载完毕
		case 2:
			manager.downloading = false;
			manager.progressThreshold = 0;
			try {
				// Only an .apk path is handed to the package installer; any other file just gets a
				// toast, and the dialog is closed.
				if (manager.apkPath.endsWith(".apk")) {
					if (!manager.inBackground) {
						manager.progressDialog.dismiss();
						File file = new File(manager.apkPath);
						// In the foreground the installer opens at once, but only if the file
						// exists; in the background the user starts it from the notification
						// instead.
						if (file.exists()) {
							Intent intent = new Intent(Intent.ACTION_VIEW);
							intent.setDataAndType(Uri.fromFile(file),
									"application/vnd.android.package-archive");
							intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
							manager.context.startActivity(intent);
						}
					} else {
						Uri uri = Uri.fromFile(new File(manager.apkPath));
						Intent intent = new Intent(Intent.ACTION_VIEW);
						intent.setDataAndType(uri,
								"application/vnd.android.package-archive");
						PendingIntent pendingIntent = PendingIntent
								.getActivity(manager.context, 0, intent, 0);
						manager.notification.defaults = Notification.DEFAULT_SOUND;
						manager.notification.setLatestEventInfo(
								manager.context, manager.updateTitle,
								"下载完成,请点击安装！", pendingIntent);
						NotificationHelper.getNotificationManager(manager.context).notify(manager.notificationId,
								manager.notification);
					}
				} else {
					Toast.makeText(manager.context,
							"文件" + manager.apkPath + "已下载成功", Toast.LENGTH_LONG)
							.show();
					manager.progressDialog.dismiss();
				}
			} catch (Exception e) {
				// Any exception while installing or notifying is only logged, so the handler keeps
				// processing later messages.
				e.printStackTrace();
			}
			break;
		// SD卡剩余空间不足
		case 3:
			// Unlike codes 2 and 4, code 3 leaves downloading and progressThreshold unchanged.
			if (!manager.inBackground) {
				manager.progressDialog.dismiss();
			}
			AlertDialog.Builder errorBuilder = new AlertDialog.Builder(manager.context);
			errorBuilder.setTitle("提示！");
			errorBuilder.setMessage("sd卡，剩余空间不足！");
			errorBuilder.setNegativeButton("确定", new DismissDialogListener(manager));
			manager.errorDialog = errorBuilder.create();
			// Touches outside the alert do not close it; the button's DismissDialogListener
			// handles dismissal.
			manager.errorDialog.setCanceledOnTouchOutside(false);
			manager.errorDialog.show();
			break;
		// 下载失败
		case 4:
			manager.downloading = false;
			manager.progressThreshold = 0;
			if (!manager.inBackground) {
				manager.progressDialog.dismiss();
			} else {
				// In the background no dialog is shown, so the progress notification is removed
				// instead.
				NotificationHelper.cancelNotification(manager.context, manager.notificationId);
			}
			Toast.makeText(manager.context, "下载失败，请稍后重试", Toast.LENGTH_LONG).show();
			break;
		}

	}
}
