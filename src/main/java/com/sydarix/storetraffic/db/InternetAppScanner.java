/*
 * Finds the installed applications that request the INTERNET permission and returns them as bean
 * objects holding label, uid and package name. A single call lists every installed application,
 * fetches each one's requested permissions, and adds a bean for each INTERNET entry it finds. The
 * result list is rebuilt on every call.
 */
package com.sydarix.storetraffic.db;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.sydarix.storetraffic.bean.ApplicationInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 扫描已安装应用，查找拥有联网权限的应用
 * 
 */
public final class InternetAppScanner {

	private final int defaultFlag;

	private Context context;

	private ArrayList<ApplicationInfo> installedApps;

	/**
	 * Holds the last bean built by getInternetApps and is left null until a match is found.
	 */
	ApplicationInfo currentApp;

	public InternetAppScanner(Context context) {
		defaultFlag = 0;
		currentApp = null;
		this.context = context;
	}

	/**
	 * Any exception is caught inside, so the scan stops at the failing package and the beans
	 * gathered up to that point are returned.
	 */
	public final ArrayList<ApplicationInfo> getInternetApps()
			throws PackageManager.NameNotFoundException {
		try {

			// A new list is made on each call, so results from an earlier call are never appended
			// to.
			installedApps = new ArrayList<ApplicationInfo>();
			PackageManager pm = context.getPackageManager();
			List<android.content.pm.ApplicationInfo> apps = pm
					.getInstalledApplications(0);

			for (int i = 0; i < apps.size(); i++) {
				// GET_PERMISSIONS is needed so that requestedPermissions is filled in; without it
				// the field is null and no application would match.
				PackageInfo packageinfo = pm.getPackageInfo(
						apps.get(i).packageName,
						PackageManager.GET_PERMISSIONS);
				String[] permissions = packageinfo.requestedPermissions;
				// An application that requests no permissions gives null here, and the check skips
				// it.
				if (permissions != null && permissions.length != 0) {
					// The loop keeps going after a match, so each INTERNET entry in the array adds
					// its own bean.
					for (int j = 0; j < permissions.length; j++) {
						if (permissions[j]
								.equals("android.permission.INTERNET")) {
							currentApp = new ApplicationInfo();
							currentApp.setApplicationName(pm.getApplicationLabel(
									apps.get(i)).toString());
							currentApp.setUid(apps.get(i).uid);
							currentApp.setPackageName(apps.get(i).packageName);

							installedApps.add(currentApp);
						}
					}
				}
			}
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}

		return installedApps;
	}
}
