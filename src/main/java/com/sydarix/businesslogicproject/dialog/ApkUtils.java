package com.sydarix.businesslogicproject.dialog;

import android.content.Intent;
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
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.setDataAndType(Uri.fromFile(new File(path)), "application/vnd.android.package-archive");
		return intent;
	}
}
