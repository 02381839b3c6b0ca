/*
 * Observes network speed changes and rebuilds the floating window's per-app traffic list. On each
 * change it reads TrafficMonitor's last per-uid snapshot and sorts the uids by combined traffic.
 * Each uid whose first package belongs to another app becomes two AppTraffic rows, one for
 * value[0] with tx false and one for value[1] with tx true. The rows are sorted again by single
 * value and posted with the latest TrafficStore summary to the activity handler, where
 * FloatWindowUpdateRunnable updates the views.
 */
package com.sydarix.businesslogicproject.app.activity;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import com.sydarix.businesslogicproject.bean.TrafficMaxApplication;
import com.sydarix.businesslogicproject.repository.TrafficStore;
import com.sydarix.storetraffic.bean.NetSpeedInfo;
import com.sydarix.storetraffic.bean.Observer;
import com.sydarix.storetraffic.manager.TrafficMonitor;

final class FloatWindowTrafficCallback implements Observer {

	final FloatWindowDialogActivity floatWindowActivity;

	FloatWindowTrafficCallback(FloatWindowDialogActivity floatWindowActivity) {
		this.floatWindowActivity = floatWindowActivity;
	}

	@Override
	public final void onChanged(Object obj) {
		NetSpeedInfo speedInfo = (NetSpeedInfo) obj;
		int type = speedInfo.getNetType();
		// A net type of -1 clears the list's child views before the rebuild.
		if (type == -1 && floatWindowActivity.listView != null)
			floatWindowActivity.listView.removeAllViews();
		HashMap data = TrafficMonitor.getInstance(
				floatWindowActivity.getApplicationContext()).getLastSnapshot();
		List<Map.Entry<Integer, long[]>> entries = new ArrayList<Map.Entry<Integer, long[]>>(
				data.entrySet());
		// This first sort orders uids by value[0] plus value[1]. The later sort by row value
		// decides the display order.
		Collections.sort(entries, new TrafficEntryComparator(this));
		ArrayList<FloatWindowDialogActivity.AppTraffic> list = new ArrayList<FloatWindowDialogActivity.AppTraffic>();
		for (int i = 0; i < entries.size(); i++) {
			FloatWindowDialogActivity.AppTraffic appTraffic = floatWindowActivity.new AppTraffic();
			Map.Entry<Integer, long[]> item = entries.get(i);
			int uid = item.getKey();
			String[] packages = floatWindowActivity.getPackageManager().getPackagesForUid(uid);
			// Only the first package of a shared uid is used. A uid with no package gives null and
			// is skipped.
			String packageName = (packages == null || packages.length == 0) ? null : packages[0];
			// This app's own traffic is left out of the list.
			if (!floatWindowActivity.getPackageName().equals(packageName) && !TextUtils.isEmpty(packageName)) {
				ApplicationInfo info = null;
				try {
					info = floatWindowActivity.getPackageManager().getApplicationInfo(packageName, 0);
					appTraffic.setName(floatWindowActivity.getPackageManager().getApplicationLabel(info).toString());
				} catch (PackageManager.NameNotFoundException e) {
					e.printStackTrace();
					// A package without application info is skipped entirely and adds no rows.
					continue;
				}
				appTraffic.setCurrentHaveUse((entries.get(i)).getValue()[0]);
				appTraffic.setTx(false);
				appTraffic.setPackageName(packageName);
				list.add(appTraffic);
				// The second row reuses the same label and package, so each app appears once per
				// direction.
				FloatWindowDialogActivity.AppTraffic traffic = floatWindowActivity.new AppTraffic();
				traffic.setTx(true);
				traffic.setPackageName(packageName);
				traffic.setCurrentHaveUse((entries.get(i)).getValue()[1]);
				list.add(traffic);
				traffic.setName(floatWindowActivity.getPackageManager()
						.getApplicationLabel(info).toString());
			}
		}
		// Rows are sorted one by one, so an app's two rows may end up apart.
		Collections.sort(list, new AppEntryComparator(this));
		TrafficStore trafficStore = TrafficStore.getInstance(floatWindowActivity.getApplicationContext());
		TrafficMaxApplication application = trafficStore
				.getLatestSummary();
		// Views change only inside the posted runnable, on the handler's thread.
		floatWindowActivity.handler.post(new FloatWindowUpdateRunnable(this, list, application));
	}
}
