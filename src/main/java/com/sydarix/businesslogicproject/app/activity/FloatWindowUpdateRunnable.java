/*
 * Applies a prepared traffic list and top-app summary to FloatWindowDialogActivity's views. It
 * creates the adapter on first use and afterwards only swaps its items. It then picks which of the
 * list, empty view and two layouts to show from the summary's traffic and the list size. Finally
 * it fills in the top app's name, formatted traffic and icon.
 */
package com.sydarix.businesslogicproject.app.activity;

import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.view.View;

import java.util.ArrayList;

import com.sydarix.businesslogicproject.app.adapter.FloatWindowAdapter;
import com.sydarix.businesslogicproject.bean.TrafficMaxApplication;
import com.sydarix.common.CommonUtils;

final class FloatWindowUpdateRunnable implements Runnable {

	private final ArrayList entries;
	final FloatWindowTrafficCallback owner;

	private final TrafficMaxApplication traffic;

	FloatWindowUpdateRunnable(FloatWindowTrafficCallback owner,ArrayList entries, TrafficMaxApplication traffic) {
		this.owner = owner;
		this.entries = entries;
		this.traffic = traffic;
	}

	public final void run() {
		// The adapter is created once and kept on the activity, so later runs reuse it through
		// setItems.
		if (owner.floatWindowActivity.adapter == null) {
			owner.floatWindowActivity.adapter = new FloatWindowAdapter(owner.floatWindowActivity.getApplicationContext(),entries);
			owner.floatWindowActivity.listView.setAdapter(owner.floatWindowActivity.adapter);
		} else {
			owner.floatWindowActivity.adapter.setItems(entries);
		}
		// With a summary at or above 10240 the list stays visible and its size picks the layout:
		// an empty list shows visibleLayout and a non-empty one shows goneLayout.
		if (traffic != null && traffic.getTraffic() >= 10240L) {
			owner.floatWindowActivity.listView.setVisibility(View.VISIBLE);
			owner.floatWindowActivity.emptyView.setVisibility(View.GONE);
			if (entries.size() == 0) {
				owner.floatWindowActivity.goneLayout.setVisibility(View.GONE);
				owner.floatWindowActivity.visibleLayout.setVisibility(View.VISIBLE);
			} else {
				owner.floatWindowActivity.goneLayout.setVisibility(View.VISIBLE);
				owner.floatWindowActivity.visibleLayout.setVisibility(View.GONE);
			}
		} else {
			// Below the threshold, or with no summary, goneLayout always shows and an empty list
			// is replaced by the empty view. INVISIBLE keeps the list's space.
			owner.floatWindowActivity.visibleLayout.setVisibility(View.GONE);
			owner.floatWindowActivity.goneLayout.setVisibility(View.VISIBLE);
			if (entries.size() == 0) {
				owner.floatWindowActivity.listView.setVisibility(View.INVISIBLE);
				owner.floatWindowActivity.emptyView.setVisibility(View.VISIBLE);
			} else {
				owner.floatWindowActivity.listView.setVisibility(View.VISIBLE);
				owner.floatWindowActivity.emptyView.setVisibility(View.GONE);
			}
		}
		if (traffic != null) {
			String haveuse = "";
			// The traffic number is turned into a string first because formatTraffic takes text.
			haveuse = CommonUtils.formatTraffic(new StringBuilder(String.valueOf(traffic
					.getTraffic())).toString());
			owner.floatWindowActivity.appNameView.setText(traffic.getName());
			owner.floatWindowActivity.trafficView.setText(haveuse);
			String packageName;
			try {
				packageName = traffic.getPackageName();
				// A missing package only logs the stack trace and leaves the previous icon in
				// place.
				Drawable drawable = owner.floatWindowActivity.getApplicationContext().getPackageManager()
						.getApplicationIcon(packageName);
				owner.floatWindowActivity.appIcon.setImageDrawable(drawable);
			} catch (PackageManager.NameNotFoundException e) {
				e.printStackTrace();
			}
		}
	}
}
