package com.sydarix.testing;

import android.content.ContentValues;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;

import com.sydarix.businesslogicproject.bean.TrafficInfo;
import com.sydarix.businesslogicproject.repository.ItemStore;
import com.sydarix.common.CommonUtils;
import com.sydarix.storetraffic.data.AppInfoStore;
import com.sydarix.storetraffic.db.TrafficDbHelper;

import org.robolectric.Shadows;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

/**
 * The traffic code keeps its stores as static singletons; each test starts them again on its own
 * Application and database.
 */
public final class TrafficTestSupport {

	/**
	 * Classes are named as strings, so a rename fails at run time with ClassNotFoundException.
	 * Both TrafficMonitor and both TrafficStore classes are listed.
	 */
	private static final String[] SINGLETONS = {
			"com.sydarix.storetraffic.db.TrafficDbHelper",
			"com.sydarix.storetraffic.data.AppInfoStore",
			"com.sydarix.storetraffic.data.TrafficStore",
			"com.sydarix.storetraffic.data.LockedTrafficStore",
			"com.sydarix.storetraffic.data.MessageStore",
			"com.sydarix.storetraffic.data.ScreenTimeConfig",
			"com.sydarix.storetraffic.manager.TrafficMonitor",
			"com.sydarix.storetraffic.manager.TrafficManager",
			"com.sydarix.storetraffic.manager.RecordManager",
			"com.sydarix.businesslogicproject.repository.ItemStore",
			"com.sydarix.businesslogicproject.repository.RecordStore",
			"com.sydarix.businesslogicproject.repository.SettingsStore",
			"com.sydarix.businesslogicproject.repository.KeyValueStore",
			"com.sydarix.businesslogicproject.repository.ProductStore",
			"com.sydarix.businesslogicproject.repository.NameStore",
			"com.sydarix.businesslogicproject.service.AppTextProvider",
			"com.sydarix.businesslogicproject.service.FlowIconProvider",
			"com.sydarix.businesslogicproject.service.LocationTracker",
			"com.sydarix.businesslogicproject.service.TrafficMonitor",
			"com.sydarix.businesslogicproject.service.TrafficSource",
			"com.sydarix.businesslogicproject.service.UsageFlags",
			"com.sydarix.businesslogicproject.repository.TrafficStore",
			"com.sydarix.businesslogicproject.service.RecordRepository", };

	private TrafficTestSupport() {
	}

	/** Drops every singleton and the shared database handle. */
	public static void resetSingletons() throws Exception {
		for (String name : SINGLETONS) {
			for (Field field : Class.forName(name).getDeclaredFields()) {
				// Only static fields named instance… or exactly database are cleared; a singleton
				// kept under another name survives into the next test.
				if (Modifier.isStatic(field.getModifiers())
						&& (field.getName().startsWith("instance") || field.getName().equals("database"))) {
					field.setAccessible(true);
					// A final static field with such a name would throw IllegalAccessException
					// here.
					field.set(null, null);
				}
			}
		}
	}

	/** Installs an app that asks for INTERNET, so the traffic monitor samples its uid. */
	public static void installInternetApp(Context context, String packageName, int uid) {
		PackageInfo info = new PackageInfo();
		info.packageName = packageName;
		info.requestedPermissions = new String[] { "android.permission.INTERNET" };
		info.applicationInfo = new ApplicationInfo();
		info.applicationInfo.packageName = packageName;
		// The uid must match the one given to ShadowUidTrafficStats, or its counters read
		// UNSUPPORTED.
		info.applicationInfo.uid = uid;
		info.applicationInfo.name = packageName;
		Shadows.shadowOf(context.getPackageManager()).installPackage(info);
	}

	/** Opens traffic.db and waits for its first-open task to fill the app table. */
	public static void openDatabase(Context context, String packageName) throws InterruptedException {
		TrafficDbHelper.getDatabase(context);
		AppInfoStore store = AppInfoStore.getInstance(context);
		// Polls at most 500 × 10 ms = 5 s. Both checks matter: a finished sync alone may not
		// include the package yet.
		for (int i = 0; i < 500; i++) {
			if (!store.isSyncing() && store.getPackageNames().contains(packageName)) {
				return;
			}
			Thread.sleep(10);
		}
		// Fails the test rather than letting it run on a half-filled app table.
		throw new AssertionError("app table not filled");
	}

	/** Stores the country package as the server reports it for the phone: total and used MB, updated today. */
	public static void savePlan(Context context, String phone, String total, String used) {
		TrafficInfo plan = new TrafficInfo();
		plan.setTelNum(phone);
		plan.setType("gn");
		plan.setName("国内流量");
		plan.setScope(2);
		plan.setCount(1);
		plan.setAllUse(total);
		plan.setHasUse(used);
		// Midnight today, so the plan counts as updated today whenever the test runs.
		plan.setUpdateDate(CommonUtils.getToday() + " 00:00:00");
		ItemStore.getInstance(context).save(plan);
	}

	/** Stores one app's received bytes of a day in a traffic table, as the monitor does. */
	public static void storeTraffic(Context context, String table, int uid, String packageName, String date,
			long mobileRx, long wifiRx) {
		ContentValues row = new ContentValues();
		row.put("uid", uid);
		row.put("app_name", packageName);
		row.put("package_name", packageName);
		row.put("g_rx", mobileRx);
		// Only received bytes are stored; the sent columns are 0, so tx sums over these rows stay
		// 0.
		row.put("g_tx", 0);
		row.put("wifi_rx", wifiRx);
		row.put("wifi_tx", 0);
		row.put("date", date);
		row.put("time_range", 0);
		row.put("flag", 0);
		TrafficDbHelper.getDatabase(context).insert(table, null, row);
	}
}
