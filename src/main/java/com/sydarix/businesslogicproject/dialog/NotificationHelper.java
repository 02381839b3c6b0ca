/*
 * Posts, replaces and cancels this app's status bar notifications through the system
 * NotificationManager, which getNotificationManager looks up again on every call. The download
 * progress and traffic notices fill custom RemoteViews layouts, and the other notices use the
 * standard layout from setLatestEventInfo. Each notice's tap action is a PendingIntent wrapping an
 * Intent built here or passed in. Several methods cancel their id before posting to it again, and
 * several are synchronized on the class, so those calls run one at a time across threads.
 */
package com.sydarix.businesslogicproject.dialog;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.util.Log;
import android.widget.RemoteViews;

import com.sydarix.businesslogicproject.R;
import com.sydarix.businesslogicproject.bean.UpdateApplicationInfo;

import java.io.File;
import java.io.Serializable;

public final class NotificationHelper {
	static int lastId = 0;

	/**
	 * 显示下载进度
	 * 
	 * @param context
	 *            上下文环境
	 * @param icon
	 *            图标
	 * @param notification
	 *            通知
	 * @param apkName
	 *            APK名字
	 * @param notifyId
	 *            类型ID
	 * @param progress
	 *            进度
	 */
	public static synchronized void showDownloadProgress(Context context,
			@SuppressWarnings("rawtypes") Class clazz, int icon,
			Notification notification, String apkName, int notifyId,
			int progress) {
		// The progress bar's maximum is 100, so progress is read as a percentage and exactly 100
		// counts as finished.
		RemoteViews rs = new RemoteViews(context.getPackageName(),
				R.layout.notification_download);
		rs.setTextViewText(R.id.txtName, apkName);
		rs.setProgressBar(R.id.proBar, 100, progress, false);
		// The caller's Notification object is changed in place and posted again, so repeated
		// progress calls with the same notifyId update one entry.
		notification.icon = icon;

		notification.tickerText = "上网管家正在下载" + apkName;
		notification.when = System.currentTimeMillis();
		notification.contentView = rs;

		Intent intent = null;
		// At 100 the entry auto-cancels and a tap opens the installer for the APK; below 100 it is
		// ongoing and a tap opens the clazz activity with the DOWNLOAD_ENTER action.
		if (progress == 100) {
			File file = null;
			// The APK is looked for in the cache_dir folder on external storage when that is
			// mounted, otherwise in the app's internal cache directory.
			if (Environment.getExternalStorageState().equals(
					Environment.MEDIA_MOUNTED)) {
				file = new File(Environment.getExternalStorageDirectory(),
						context.getString(R.string.cache_dir));
			} else {
				file = context.getCacheDir();
			}

			// Only the directory is created if missing; whether the APK file itself exists is not
			// checked before the install intent is built.
			if (!file.exists())
				file.mkdirs();
			file = new File(file, apkName);
			notification.flags = Notification.FLAG_AUTO_CANCEL;
			intent = ApkUtils.createInstallIntent(file.getPath());
		} else {
			notification.flags = Notification.FLAG_ONGOING_EVENT;
			intent = new Intent(context, clazz);
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			intent.setAction(context.getResources().getString(
					R.string.DOWNLOAD_ENTER));
		}
		// PendingIntents with equal request codes and Intents that differ only in extras are the
		// same object, so FLAG_UPDATE_CURRENT replaces the extras of any earlier one still held by
		// another notification.
		notification.contentIntent = PendingIntent.getActivity(context, 0,
				intent, PendingIntent.FLAG_UPDATE_CURRENT);
		// Posting with an id that is already shown replaces that notification.
		getNotificationManager(context).notify(notifyId, notification);
	}

	/**
	 * 显示流量通知
	 * 
	 * @param context
	 *            上下文环境
	 * @param action
	 *            Action
	 * @param notifyId
	 *            类型ID
	 * @param title
	 *            标题
	 * @param str
	 *            内容
	 * @param appIconId
	 *            图标ID（资源）
	 */
	public static synchronized void showTrafficNotice(final Context context,
			String action, int notifyId, final String title, final String str,
			int appIconId) {
		// Any notification under this id is removed first, then a fresh one is posted, so the old
		// entry is not updated in place.
		getNotificationManager(context).cancel(notifyId);
		NotificationManager notificationManager = (NotificationManager) context
				.getSystemService(Context.NOTIFICATION_SERVICE);
		Notification notification = new Notification();
		notification.icon = appIconId;
		notification.when = System.currentTimeMillis();
		notification.contentView = new RemoteViews(context.getPackageName(),
				R.layout.notification_traffic);
		notification.contentView
				.setImageViewResource(R.id.imageView_app_icon, appIconId);
		notification.contentView.setTextViewText(R.id.textview_title, title);
		notification.contentView.setTextViewText(R.id.TextView_content, str);
		// Ongoing means the user cannot swipe it away; it stays until cancelNotification or
		// cancelAll2 removes it.
		notification.flags = Notification.FLAG_ONGOING_EVENT;
		// The tap intent carries only the action, with no extras.
		final Intent notificationIntent = new Intent(action);
		final PendingIntent contentIntent = PendingIntent.getActivity(context,
				0, notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT);
		notification.contentIntent = contentIntent;
		notificationManager.notify(notifyId, notification);
	}

	/**
	 * 取消指定ID的通知
	 * 
	 * @param context
	 *            上下文
	 * @param notifyId
	 *            id
	 */
	public static synchronized void cancelNotification(Context context,
			int notifyId) {
		getNotificationManager(context).cancel(notifyId);
	}

	/**
	 * 取消所有通知
	 * 
	 * @param context
	 *            上下文环境
	 */
	public static void cancelAll2(Context context) {
		// Removes every notification this app has posted, whatever its id.
		getNotificationManager(context).cancelAll();
	}

	/**
	 * 显示通知提示
	 * 
	 * @param context
	 *            上下文环境
	 * @param icon
	 *            图标（资源ID）
	 * @param notifyId
	 *            类型ID
	 * @param tickerText
	 *            图标上的文字提示消息
	 * @param title
	 *            标题
	 * @param str
	 *            内容
	 * @param action
	 *            Action
	 */
	public static void showNotice(Context context, int icon, int notifyId,
			String tickerText, String title, String str, String action) {
		Log.e("*************", "*****//////////////////*" + tickerText);
		// Delegates with null data after logging the ticker text at error level.
		showNoticeWithData(context, icon, notifyId, tickerText, title, str,
				action, null);
	}

	/**
	 * 显示通知提示
	 * 
	 * @param context
	 *            上下文环境
	 * @param icon
	 *            图标（资源ID）
	 * @param notifyId
	 *            类型ID
	 * @param tickerText
	 *            图标上的文字提示消息
	 * @param title
	 *            标题
	 * @param str
	 *            内容
	 * @param action
	 *            Action
	 * @param data
	 *            携带数据
	 */
	public static void showNoticeWithData(Context context, int icon,
			int notifyId, String tickerText, String title, String str,
			String action, Serializable data) {
		// Cancels before posting, so tapping a later notice with the same id never finds the
		// earlier one still shown.
		getNotificationManager(context).cancel(notifyId);
		Notification noti = new Notification();
		noti.icon = icon;
		noti.tickerText = tickerText;
		noti.when = System.currentTimeMillis();
		noti.flags = Notification.FLAG_AUTO_CANCEL;

		Intent notifyIntent = new Intent(action);
		// The id and data go into the "notifyId" and "data" extras; data is null when called from
		// showNotice.
		notifyIntent.putExtra("notifyId", notifyId);
		notifyIntent.putExtra("data", data);
		PendingIntent contentIntent = PendingIntent.getActivity(context, 0,
				notifyIntent, PendingIntent.FLAG_UPDATE_CURRENT);
		// Because the request code is 0, two notices posted with the same action share one
		// PendingIntent, and the later call's notifyId and data overwrite the earlier one's
		// extras.
		noti.setLatestEventInfo(context, title, str, contentIntent);
		Log.d("LYLY", "0000000000000000");
		getNotificationManager(context).notify(notifyId, noti);
	}

	/**
	 * 显示通知意图
	 * 
	 * @param context
	 *            上下文环境
	 * @param icon
	 *            图标（资源ID）
	 * @param str
	 *            内容
	 * @param title
	 *            标题
	 * @param tickerText
	 *            图标上的文字提示消息
	 * @param notifyIntent
	 *            Intent意图
	 */
	public static void showIntentNotice(Context context, int icon,
			String tickerText, String title, String str, Intent notifyIntent) {
		// Always cancels and posts under the fixed id 8192, so each call replaces the previous
		// notice shown by this method.
		getNotificationManager(context).cancel(8192);
		Notification noti = new Notification();
		noti.icon = icon;
		noti.tickerText = tickerText;
		noti.when = System.currentTimeMillis();
		noti.flags = Notification.FLAG_AUTO_CANCEL;
		// The caller's Intent is wrapped as is; no flags or extras are added here.
		PendingIntent contentIntent = PendingIntent.getActivity(context, 0,
				notifyIntent, PendingIntent.FLAG_UPDATE_CURRENT);
		noti.setLatestEventInfo(context, title, str, contentIntent);

		getNotificationManager(context).notify(8192, noti);
	}

	/**
	 * 显示版本更新通知
	 * 
	 * @param context
	 *            上下文环境
	 * @param action
	 *            Action
	 * @param icon
	 *            图标（资源ID）
	 * @param tickerText
	 *            图标上的文字提示消息
	 * @param title
	 *            标题
	 * @param content
	 *            内容
	 */
	public static synchronized void showUpdateNotice(Context context,
			String action, int icon, String tickerText, String title,
			String content, UpdateApplicationInfo updateInfo) {
		// The extras come from updateInfo and content; the "notifyId" extra holds the same fixed
		// id that is posted below.
		final Intent notificationIntent = new Intent(action);
		notificationIntent.putExtra("apk_url", updateInfo.getUrl());
		notificationIntent.putExtra("content", content);
		notificationIntent.putExtra("needupdate", updateInfo.getNeedUpdate());
		notificationIntent
				.putExtra("forceupdate", updateInfo.getForcedUpdate());
		notificationIntent.putExtra("notifyId", 4105);
		notificationIntent.addFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
		// Request code 111 keeps this PendingIntent apart from those created with request code 0,
		// even when the actions match.
		PendingIntent contentIntent = PendingIntent.getActivity(context, 111,
				notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT);
		Notification noti = new Notification();
		noti.icon = icon;
		noti.tickerText = tickerText;
		noti.when = System.currentTimeMillis();
		noti.flags = Notification.FLAG_AUTO_CANCEL;
		noti.setLatestEventInfo(context, title, content, contentIntent);
		// Not cancelled first, so a second call with id 4105 updates the shown notice in place.
		getNotificationManager(context).notify(4105, noti);
	}

	/**
	 * 获取Notification服务
	 * 
	 * @param context
	 *            上下文
	 * @return
	 */
	public static NotificationManager getNotificationManager(Context context) {
		return (NotificationManager) context
				.getSystemService(Context.NOTIFICATION_SERVICE);
	}
}
