package com.sydarix.businesslogicproject.dialog;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.net.Uri;

import java.io.File;

/**
 * 安装包相关的 Intent
 */
public final class ApkUtils {

	/**
	 * 打开安装界面安装指定路径的 APK
	 */
	public static Intent createInstallIntent(String path) {
		Intent intent = new Intent(Intent.ACTION_VIEW);
		// NEW_TASK is needed when the caller starts it from a non-Activity context.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.setDataAndType(Uri.fromFile(new File(path)), "application/vnd.android.package-archive");
		return intent;
	}

	/**
	 * 本地文件的 file:// 地址
	 */
	public static String toUri(String path) {
		return Uri.fromFile(new File(path)).toString();
	}

	/**
	 * 未安装的 APK 文件的图标，读不出时为 null
	 */
	public static Drawable getApkIcon(Context context, String path) {
		PackageManager packageManager = context.getPackageManager();
		PackageInfo info = packageManager.getPackageArchiveInfo(path, 0);
		// null when the archive cannot be parsed.
		if (info == null || info.applicationInfo == null) {
			return null;
		}
		// Points the info at the archive, so loadIcon reads resources from the uninstalled file.
		info.applicationInfo.sourceDir = path;
		info.applicationInfo.publicSourceDir = path;
		return info.applicationInfo.loadIcon(packageManager);
	}
}
