package com.sydarix.businesslogicproject.app.activity;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RadioButton;
import android.widget.TextView;

import com.sydarix.businesslogicproject.R;

final class SettingsListAdapter extends BaseAdapter {

	final TrafficSettingActivity activity;
	private final int mode;

	SettingsListAdapter(TrafficSettingActivity activity, int mode) {
		this.activity = activity;
		this.mode = mode;
	}

	@Override
	public final View getView(int position, View contentView, ViewGroup parent) {
		TrafficSettingActivity.ViewHolder holder = null;
		// A new row is inflated only when no recycled view is given; otherwise the holder cached
		// in the tag saves repeated findViewById calls.
		if (contentView == null) {
			contentView = LayoutInflater.from(activity.getApplicationContext()).inflate(
					R.layout.shownotifydialogxml, null);
			holder = activity.new ViewHolder();
			holder.textView = (TextView) contentView.findViewById(R.id.settingtext);
			holder.radioButton = (RadioButton) contentView.findViewById(R.id.settingbutoon);
			contentView.setTag(holder);
		} else {
			holder = (TrafficSettingActivity.ViewHolder) contentView.getTag();
		}
		if (mode == 0) {
			holder.textView.setText(activity.lockSettingOptions[position]);
		} else if (mode == 1) {
			holder.textView.setText(activity.lockScreenOptions[position]);
		} else if (mode == 2) {
			holder.textView.setText(activity.notifyOptions[position]);
		}
		// selectedOptions is shared by all modes, so it must hold at least as many entries as the
		// current option array, or the indexing throws.
		holder.radioButton.setChecked(activity.selectedOptions[position]);
		return contentView;
	}

	@Override
	public final long getItemId(int position) {
		return position;
	}

	@Override
	public final Object getItem(int position) {
		if (mode == 0) {
			return activity.lockSettingOptions[position];
		} else if (mode == 1) {
			return activity.lockScreenOptions[position];
		} else {
			return activity.notifyOptions.length;
		}
	}

	@Override
	public final int getCount() {
		// Any mode other than 0 or 1 counts notifyOptions.
		if (mode == 0) {
			return activity.lockSettingOptions.length;
		} else if (mode == 1) {
			return activity.lockScreenOptions.length;
		} else {
			return activity.notifyOptions.length;
		}
	}
}
