/*
 * Binds a list of TrafficRankFirewallInfo entries to list rows that show an app icon, a name, a
 * traffic line and two checkboxes: one blocks the app's traffic in general and one blocks it only
 * while the screen is locked. The mode picks the network: 0 means mobile data and 1 means Wi-Fi.
 * With root access, a click flips a flag on the shared info object and sends a rule through
 * FirewallUtil.updateRule. Without root, both boxes get the forbid_no drawable and clicks only
 * show a toast. The listeners read appList and mode at click time, so a setAppList call between
 * binding and clicking makes the stored position point into the new list.
 */
package com.sydarix.businesslogicproject.app.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.sydarix.businesslogicproject.R;
import com.sydarix.businesslogicproject.bean.ConfigKey;
import com.sydarix.businesslogicproject.bean.TrafficRankFirewallInfo;
import com.sydarix.businesslogicproject.service.AppTextProvider;
import com.sydarix.common.FirewallUtil;

import java.util.ArrayList;

public final class AppFirewallAdapter extends BaseAdapter {
	/**
	 * Package-private so that NoRootToastListener can use it as the toast context.
	 */
	Activity activity;
	private ArrayList<TrafficRankFirewallInfo> appList;
	/**
	 * 0 selects mobile-data text and rules and 1 selects Wi-Fi; any other value sets neither the
	 * traffic text nor the checkbox states.
	 */
	private int mode;

	public AppFirewallAdapter(Activity activity,
			ArrayList<TrafficRankFirewallInfo> appList, int mode) {
		this.activity = activity;
		this.appList = appList;
		this.mode = mode;
	}

	/**
	 * Keeps the caller's list reference, so later edits to that list show up on the next redraw.
	 */
	public final void setAppList(ArrayList<TrafficRankFirewallInfo> appList) {
		this.appList = appList;
		this.notifyDataSetChanged();
	}

	@Override
	public final int getCount() {
		return appList.size();
	}

	@Override
	public final Object getItem(int position) {
		// Returns the position boxed as an Integer, not the info object.
		return position;
	}

	@Override
	public final long getItemId(int position) {
		return position;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		final int pos = position;
		AppViewHolder holder;
		// A new row is inflated once and its child views are cached in the tag; a recycled row
		// reuses that holder.
		if (convertView == null) {
			holder = new AppViewHolder();
			convertView = LayoutInflater.from(activity).inflate(
					R.layout.traffic_rank_firewall_list, null);
			holder.icon = (ImageView) convertView.findViewById(R.id.imgAppIcon);
			holder.name = (TextView) convertView.findViewById(R.id.txtAppName);
			holder.traffic = (TextView) convertView
					.findViewById(R.id.singleApptodayUse);
			holder.normalCheck = (CheckBox) convertView
					.findViewById(R.id.cbxForbidNormal);
			holder.screenCheck = (CheckBox) convertView
					.findViewById(R.id.cbxForbidScreen);
			convertView.setTag(holder);
		} else {
			holder = (AppViewHolder) convertView.getTag();
		}
		TrafficRankFirewallInfo app = appList.get(pos);
		holder.icon.setImageDrawable(app.getAppIcon());
		holder.name.setText(app.getAppName());
		if (mode == 0) {
			String todayUsedGprs = app.getTodayUsedGprs();
			String trafficThisMonth = app.getMonthGprsTraffic();
			// In mode 0 a ":" goes between the month label and the month value; the mode 1 branch
			// below joins them directly.
			holder.traffic.setText("今日:"
					+ todayUsedGprs
					+ "/"
					+ AppTextProvider.getInstance(activity).getText(
							ConfigKey.THIS_MONTH_OR_DATA) + ":"
					+ trafficThisMonth);
		} else if (mode == 1) {
			String todayUsedWifi = app.getTodayUsedWifi();
			String trafficThisMonth = app.getMonthWifiTraffic();
			holder.traffic.setText("今日:"
					+ todayUsedWifi
					+ "/"
					+ AppTextProvider.getInstance(activity).getText(
							ConfigKey.THIS_MONTH_OR_DATA) + trafficThisMonth);
		}
		if (FirewallUtil.hasRootAccess()) { // 获取root权限后
			if (mode == 0) {// gprs
				// A checked box means the traffic is allowed, so each box shows the inverse of its
				// forbid flag.
				holder.normalCheck.setChecked(!app.isForbidGprs());
				holder.screenCheck.setChecked(!app
						.isForbidLockedScreenOnGprs());
				// The lock-screen box only matters while general traffic is allowed. When the app
				// is fully forbidden, that box is disabled and drawn as forbid_no.
				if (!app.isForbidGprs()) {
					if (app.isForbidLockedScreenOnGprs()) {
						holder.screenCheck
								.setButtonDrawable(R.drawable.forbidden_1);
						holder.screenCheck.setEnabled(true);
					} else {
						holder.screenCheck
								.setButtonDrawable(R.drawable.checked_1);
						holder.screenCheck.setEnabled(true);

					}
				} else {
					holder.screenCheck.setEnabled(false);
					holder.screenCheck.setButtonDrawable(R.drawable.forbid_no);
				}
			}
			if (mode == 1) {// wifi
				holder.normalCheck.setChecked(!app.isForbidWifi());
				holder.screenCheck.setChecked(!app.isForbidLockedScreenOnWifi());
				if (!app.isForbidWifi()) {
					if (app.isForbidLockedScreenOnWifi()) {
						holder.screenCheck
								.setButtonDrawable(R.drawable.forbidden_1);
						holder.screenCheck.setEnabled(true);

					} else {
						holder.screenCheck
								.setButtonDrawable(R.drawable.checked_1);
						holder.screenCheck.setEnabled(true);
					}
				} else {
					holder.screenCheck.setEnabled(false);
					holder.screenCheck.setButtonDrawable(R.drawable.forbid_no);
				}
			}
			// New listeners are attached on every bind because a recycled row can now stand for a
			// different position.
			holder.normalCheck.setOnClickListener(new NormalToggleListener(pos,
					holder));
			holder.screenCheck
					.setOnClickListener(new ScreenToggleListener(pos, holder));
		} else {// 没有获取到root权限
			// Both boxes share one listener that only shows a toast, so nothing changes without
			// root.
			holder.screenCheck.setButtonDrawable(R.drawable.forbid_no);
			holder.normalCheck.setButtonDrawable(R.drawable.forbid_no);
			NoRootToastListener listener = new NoRootToastListener(this);
			holder.screenCheck.setOnClickListener(listener);
			holder.normalCheck.setOnClickListener(listener);
		}
		return convertView;
	}

	/**
	 * Caches the row's child views so that findViewById runs only when a row is first inflated.
	 */
	private final class AppViewHolder {
		private ImageView icon;
		private TextView name;
		private TextView traffic;
		private CheckBox normalCheck;
		private CheckBox screenCheck;
	}

	// rule types: 0 wifi, 1 gprs, 2 wifi while screen locked, 3 gprs while screen locked
	private final class ScreenToggleListener implements
			View.OnClickListener {

		private int position;
		private AppViewHolder holder;

		/**
		 * Keeps the holder so that onClick can redraw the same row's lock-screen box.
		 */
		public ScreenToggleListener(int position, AppViewHolder holder) {
			this.position = position;
			this.holder = holder;
		}

		@Override
		public final void onClick(View v) {
			// Flips the lock-screen flag for the current mode and then sends rule 3 (mode 0) or
			// rule 2 (mode 1) with the new forbid state and a final false. For example, in mode 0
			// with the flag false, one click makes it true, shows forbidden_1 and calls
			// updateRule(context, uid, 3, true, false).
			final TrafficRankFirewallInfo app = appList.get(position);
			if (mode == 0) {
				app.setForbidLockedScreenOnGprs(!app
						.isForbidLockedScreenOnGprs());
				if (app.isForbidLockedScreenOnGprs()) {
					holder.screenCheck.setButtonDrawable(R.drawable.forbidden_1);
					FirewallUtil.updateRule(v.getContext(),
							String.valueOf(app.getUid()),
							3, true, false);
				} else {
					holder.screenCheck.setButtonDrawable(R.drawable.checked_1);
					FirewallUtil.updateRule(v.getContext(),
							String.valueOf(app.getUid()),
							3, false, false);
				}
			}
			if (mode == 1) {
				app.setForbidLockedScreenOnWifi(!app
						.isForbidLockedScreenOnWifi());
				if (app.isForbidLockedScreenOnWifi()) {
					holder.screenCheck.setButtonDrawable(R.drawable.forbidden_1);
					FirewallUtil.updateRule(v.getContext(),
							String.valueOf(app.getUid()),
							2, true, false);
				} else {
					holder.screenCheck.setButtonDrawable(R.drawable.checked_1);
					FirewallUtil.updateRule(v.getContext(),
							String.valueOf(app.getUid()),
							2, false, false);
				}
			}
		}
	}

	private final class NormalToggleListener implements View.OnClickListener {

		/**
		 * Overwritten on every click from appList, so it always reflects the current list at that
		 * position.
		 */
		private TrafficRankFirewallInfo app;
		private int position;
		private AppViewHolder holder;

		public NormalToggleListener(int position, AppViewHolder holder) {
			this.position = position;
			this.holder = holder;
		}

		@Override
		public final void onClick(View v) {
			app = appList.get(position);
			if (mode == 0) {
				// Turning the general block on disables the lock-screen box and sends rule 1 with
				// true and a final true. The lock-screen flag itself is left as it was.
				app.setForbidGprs(!app.isForbidGprs());
				holder.screenCheck.setEnabled(!app.isForbidGprs());
				if (app.isForbidGprs()) {
					holder.screenCheck.setButtonDrawable(R.drawable.forbid_no);
					FirewallUtil.updateRule(v.getContext(),
							String.valueOf(app.getUid()),
							1, true, true);
				} else {
					// Turning the general block off also clears the lock-screen flag and sends
					// rule 3 as false. This keeps the re-enabled box, drawn as checked_1, in step
					// with the rules.
					app.setForbidLockedScreenOnGprs(false);
					holder.screenCheck.setButtonDrawable(R.drawable.checked_1);
					FirewallUtil.updateRule(v.getContext(),
							String.valueOf(app.getUid()),
							1, false, true);
					FirewallUtil.updateRule(v.getContext(),
							String.valueOf(app.getUid()),
							3, false, false);
				}

			}
			if (mode == 1) {
				// This is the Wi-Fi counterpart: rule 0 is the general rule and rule 2 is the
				// lock-screen rule. As with mobile data, the general rule gets a final true and
				// the lock-screen rule gets false.
				app.setForbidWifi(!app.isForbidWifi());
				holder.screenCheck.setEnabled(!app.isForbidWifi());
				if (app.isForbidWifi()) {
					holder.screenCheck.setButtonDrawable(R.drawable.forbid_no);
					FirewallUtil.updateRule(v.getContext(),
							String.valueOf(app.getUid()),
							0, true, true);
				} else {
					app.setForbidLockedScreenOnWifi(false);
					holder.screenCheck.setButtonDrawable(R.drawable.checked_1);
					FirewallUtil
							.updateRule(v.getContext(),
									String.valueOf(app.getUid()),
									0, false, true);
					FirewallUtil.updateRule(v.getContext(),
							String.valueOf(app.getUid()),
							2, false, false);
				}
			}
		}
	}
}
