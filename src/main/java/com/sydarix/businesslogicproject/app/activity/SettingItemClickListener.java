package com.sydarix.businesslogicproject.app.activity;

import android.graphics.Color;
import android.view.View;
import android.widget.AdapterView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.sydarix.common.PreferenceUtils;
import com.sydarix.businesslogicproject.R;
import com.sydarix.businesslogicproject.service.UsageFlags;

final class SettingItemClickListener implements AdapterView.OnItemClickListener {

	final TrafficSettingActivity activity;
	private final int index;
	private final View view;

	SettingItemClickListener(TrafficSettingActivity activity,
			View view, int index) {
		this.activity = activity;
		this.view = view;
		this.index = index;
	}

	@Override
	public final void onItemClick(AdapterView<?> adapterView, View contentView,
			int position, long id) {
		TextView statusText = (TextView)view.findViewById(R.id.txtData);
		// Index 0 is the lock-screen traffic setting. It also drives the locked-screen notify row,
		// which is disabled and gray for option 0 and enabled in blue (0, 145, 230) for any other
		// option.
		if (index == 0) {
			PreferenceUtils.putInt(activity, "user_setting", "lockScreenTrafficSetting", position);
			statusText.setText(activity.lockSettingOptions[position]);
			TextView groupStatusText = (TextView)activity.lockedScreenNotifyGroup.findViewById(R.id.txtData);
			if (position == 0) {
				activity.lockedScreenNotifyGroup.setEnabled(false);
				groupStatusText.setTextColor(Color.GRAY);
			} else {
				activity.lockedScreenNotifyGroup.setEnabled(true);
				groupStatusText.setTextColor(Color.rgb(0, 145, 230));
			}
		} else if (index == 1) {
			PreferenceUtils.putInt(activity, "user_setting", "lockScreenTrafficReminder", position);
			statusText.setText(activity.lockScreenOptions[position]);
		} else if (index == 2) {
			PreferenceUtils.putInt(activity, "user_setting", "notifyStyle", position);
			statusText.setText(activity.notifyOptions[position]);
			UsageFlags.getInstance(activity.getApplicationContext()).reset();
		}
		((RadioButton) contentView.findViewById(R.id.settingbutoon)).setChecked(true);
		activity.dismissPopup();
	}
}
