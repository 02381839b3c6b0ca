package com.sydarix.businesslogicproject.app.activity;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.sydarix.businesslogicproject.R;
import com.sydarix.common.PreferenceUtils;

/**
 * The title bar's more menu: traffic reminders, the message center and more; a red dot marks the
 * first two while they hold news. Opening the menu clears the title's red dot.
 */
final class MoreMenuClickListener implements View.OnClickListener, AdapterView.OnItemClickListener {
	final DialTrafficActivity activity;

	MoreMenuClickListener(DialTrafficActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View view) {
		// The title dot is marked seen as the menu opens, so it stays hidden after.
		DialTrafficActivity.markTitleIndicatorSeen(activity);
		activity.titleIndicator.setVisibility(View.GONE);
		// A dot shows until its item is first opened; the third item never has one.
		boolean[] redDots = {
				PreferenceUtils.getBoolean(activity, "property_name", "traffic_notify_red_point", true),
				PreferenceUtils.getBoolean(activity, "property_name", "message_red_point", true), false };
		activity.listView = new ListView(activity);
		activity.listView.setAdapter(new DialTrafficActivity.MoreMenuAdapter(activity,
				new String[] { "流量提醒", "消息中心", "更多" },
				new int[] { R.drawable.remind, R.drawable.sus_message, R.drawable.more_click }, redDots));
		activity.listView.setOnItemClickListener(this);
		// 160 dp wide, scaled by density: 320 pixels at density 2. Focusable, and with the
		// background and outside touch set below, a tap outside closes it.
		activity.popupWindow = new PopupWindow(activity.listView,
				(int) (160 * activity.getResources().getDisplayMetrics().density),
				ViewGroup.LayoutParams.WRAP_CONTENT, true);
		activity.popupWindow.setBackgroundDrawable(activity.getResources().getDrawable(R.drawable.traffic_more_box));
		activity.popupWindow.setOutsideTouchable(true);
		activity.popupWindow.showAsDropDown(view);
	}

	@Override
	public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		activity.popupWindow.dismiss();
		Class<?> screen;
		// Positions follow the item order above; opening either of the first two clears its dot
		// for good.
		if (position == 0) {
			PreferenceUtils.putBoolean(activity, "property_name", "traffic_notify_red_point", false);
			screen = TrafficSettingActivity.class;
		} else if (position == 1) {
			PreferenceUtils.putBoolean(activity, "property_name", "message_red_point", false);
			screen = MessageCenterActivity.class;
		} else {
			screen = MoreActivity.class;
		}
		activity.startActivity(new Intent(activity, screen));
	}
}
