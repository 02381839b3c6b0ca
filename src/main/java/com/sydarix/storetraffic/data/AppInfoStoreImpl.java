/*
 * Stores the apps found by InternetAppScanner in the mobileapps table and reads them back.
 * saveAppInfos scans and inserts one row per app; it removes nothing. clear deletes every row.
 * getAppInfos rebuilds ApplicationInfo objects ordered by uid, and getPackageNames returns the
 * package names as a set.
 */
package com.sydarix.storetraffic.data;

import android.content.ContentValues;
import android.content.Context;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.sydarix.storetraffic.bean.ApplicationInfo;
import com.sydarix.storetraffic.db.InternetAppScanner;
import com.sydarix.storetraffic.db.TrafficDbHelper;

import java.util.ArrayList;
import java.util.HashSet;

/**
 *
 * 应用信息数据保存实现
 */
public final class AppInfoStoreImpl extends AppInfoStore {

	private Context appContext;

	public AppInfoStoreImpl(Context context) {
		super(context);
		this.appContext = context;
	}

	@Override
	public final void saveAppInfos() {
		// isSyncing reports true from here while the scan and inserts run.
		syncing = true;
		ContentValues cv = null;
		SQLiteDatabase db = null;
		InternetAppScanner scanner = new InternetAppScanner(appContext);
		try {
			ArrayList<ApplicationInfo> list = scanner.getInternetApps();
			for (int i = 0; i < list.size(); i++) {
				cv = new ContentValues();
				ApplicationInfo info = list.get(i);
				cv.put("uid", info.getUid());
				cv.put("app_name", info.getApplicationName());
				cv.put("package_name", info.getPackageName());
				// Every inserted app row starts with flag 0.
				cv.put("flag", 0);

				db = TrafficDbHelper.getDatabase(appContext);
				db.insert("mobileapps", null, cv);

			}
			syncing = false;

		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}

	}

	@Override
	public final void clear() {
		// 清空应用表里的所有信息
		SQLiteDatabase db = TrafficDbHelper.getDatabase(appContext);
		db.delete("mobileapps", null, null);
	}

	@Override
	public final ArrayList<ApplicationInfo> getAppInfos() {
		ArrayList<ApplicationInfo> appList = null;
		PackageManager pkManager = appContext.getPackageManager();
		appList = new ArrayList<ApplicationInfo>();
		Cursor cursor = null;
		// Also selects g_rx, g_tx and flag, but only the uid, app name and package name are copied
		// into each ApplicationInfo.
		String[] arrayOfString = { "uid", "app_name",
				"package_name", "g_rx",
				"g_tx", "flag" };
		SQLiteDatabase db = TrafficDbHelper.getDatabase(appContext);
		// Sorted by uid ascending with no filter, so every stored row comes back. An empty table
		// gives an empty list, not null.
		cursor = db.query("mobileapps", arrayOfString, null, null, null,
				null, "uid");
		boolean flag = cursor.moveToFirst();
		while (flag) {
			ApplicationInfo info = new ApplicationInfo();
			int uid = cursor.getInt(cursor.getColumnIndex("uid"));
			info.setUid(uid);
			String displayLabel = cursor.getString(cursor
					.getColumnIndex("app_name"));
			info.setApplicationName(displayLabel);
			String packageName = cursor.getString(cursor
					.getColumnIndex("package_name"));
			info.setPackageName(packageName);
			appList.add(info);

			flag = cursor.moveToNext();
		}
		cursor.close();
		return appList;
	}



	@Override
	public final HashSet<String> getPackageNames() {
		// The initial capacity of 50 only sizes the hash table, so more names still fit. Repeated
		// package names collapse into one entry.
		HashSet<String> sets = new HashSet<String>(50);
		Cursor cursor = null;
		String[] arrayOfString = {  "package_name" };
		SQLiteDatabase db = TrafficDbHelper.getDatabase(appContext);
		cursor = db.query("mobileapps", arrayOfString, null, null, null,
				null,null);
		// A fresh cursor sits before the first row, so moveToNext alone visits every row,
		// including the first.
		for(; cursor.moveToNext();){
			sets.add(cursor.getString(0));
		}
		cursor.close();

		return sets;
	}
}
