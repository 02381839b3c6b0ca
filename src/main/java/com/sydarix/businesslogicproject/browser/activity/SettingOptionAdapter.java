/*
 * Supplies the rows of a single-choice popup list for one setting, chosen by the type code given
 * at construction. getCount and getItem read the length and entries of the matching label array
 * held by NetSettingActivity. getView draws each label with a radio button, checked only when its
 * position equals the value currently stored for that setting. Rows are recycled through an
 * ItemHolder kept in each view's tag. The type codes match OptionItemClickListener, which saves
 * the tapped position that getView later compares against.
 */
package com.sydarix.businesslogicproject.browser.activity;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RadioButton;
import android.widget.TextView;

import com.sydarix.businesslogicproject.R;
import com.sydarix.businesslogicproject.browser.settings.UserSettings;

final class SettingOptionAdapter extends BaseAdapter {
	final NetSettingActivity activity;

	/**
	 * Codes 0, 1, 2, 3, 6, 8 and 9 map to label arrays; any other code gives an empty list.
	 */
	private final int type;

	SettingOptionAdapter(NetSettingActivity activity, int type) {
		super();
		this.activity = activity;
		this.type = type;
	}

	@Override
	public final Object getItem(int position) {
		if (this.type == 0) {
			return this.activity.networkOptions[position];
		}

		if (this.type == 1) {
			return this.activity.pageModeOptions[position];
		}

		if (this.type == 2) {
			return this.activity.zoomOptions[position];
		}

		if (this.type == 3) {
			return this.activity.cacheOptions[position];
		}

		if (this.type == 6) {
			return this.activity.fontOptions[position];
		}

		if (this.type == 8) {
			return this.activity.searchOptions[position];
		}

		if (this.type == 9) {
			return this.activity.languageOptions[position];
		}

		return null;
	}

	@Override
	public final long getItemId(int position) {
		return position;
	}

	@Override
	public final int getCount() {
		if (this.type == 0) {
			return this.activity.networkOptions.length;
		}

		if (this.type == 1) {
			return this.activity.pageModeOptions.length;
		}

		if (this.type == 2) {
			return this.activity.zoomOptions.length;
		}

		if (this.type == 3) {
			return this.activity.cacheOptions.length;
		}

		if (this.type == 6) {
			return this.activity.fontOptions.length;
		}

		if (this.type == 8) {
			return this.activity.searchOptions.length;
		}

		if (this.type == 9) {
			return this.activity.languageOptions.length;
		}

		return 0;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		NetSettingActivity.ItemHolder itemHolder;
		// A new row is inflated and its holder is stored in the tag; a recycled row gets its
		// holder back from the tag and skips the findViewById lookups.
		if (convertView == null) {
			convertView = LayoutInflater.from(this.activity.getApplicationContext())
					.inflate(R.layout.setting_option_item,null);
			// ItemHolder is a non-static inner class of NetSettingActivity, so it has to be
			// created through an activity instance.
			itemHolder = this.activity.new ItemHolder();
			itemHolder.titleView = (TextView) convertView.findViewById(R.id.option_title);
			itemHolder.radioButton = (RadioButton) convertView.findViewById(R.id.option_radio);
			convertView.setTag(itemHolder);
		} else {
			itemHolder = (NetSettingActivity.ItemHolder)convertView.getTag();
		}

		// Each branch sets the radio state both ways because a recycled row may arrive still
		// checked from another position.
		switch(this.type) {
		case 0: {
			itemHolder.titleView.setText(this.activity.networkOptions[position]);
			// Example: if the stored value is 1, row 1 is checked and every other row is cleared.
			if (position == UserSettings.getFontTextSizeType(this.activity.getApplicationContext())) {
				itemHolder.radioButton.setChecked(true);
			} else {
				itemHolder.radioButton.setChecked(false);
			}

			break;
		}
		case 1: {
			itemHolder.titleView.setText(this.activity.pageModeOptions[position]);
			if (position == UserSettings.getOpenWebPage(this.activity.getApplicationContext())) {
				itemHolder.radioButton.setChecked(true);
			} else {
				itemHolder.radioButton.setChecked(false);
			}

			break;
		}
		case 2: {
			itemHolder.titleView.setText(this.activity.zoomOptions[position]);
			if (position == UserSettings.getOpenWindowWay(this.activity.getApplicationContext())) {
				itemHolder.radioButton.setChecked(true);
			} else {
				itemHolder.radioButton.setChecked(false);
			}

			break;
		}
		case 3: {
			itemHolder.titleView.setText(this.activity.cacheOptions[position]);
			if (position == UserSettings.getReadType(this.activity.getApplicationContext())) {
				itemHolder.radioButton.setChecked(true);
			} else {
				itemHolder.radioButton.setChecked(false);
			}

			break;
		}
		case 6: {
			itemHolder.titleView.setText(this.activity.fontOptions[position]);
			if (position == UserSettings.getComposingModelSetting(this.activity.getApplicationContext())) {
				itemHolder.radioButton.setChecked(true);
			} else {
				itemHolder.radioButton.setChecked(false);
			}

			break;
		}
		case 8: {
			itemHolder.titleView.setText(this.activity.searchOptions[position]);
			// Compares with UserSettings.getComposingModel, the value that OptionItemClickListener
			// writes through setComposingModel for type 8.
			if (position == UserSettings.getComposingModel(this.activity.getApplicationContext())) {
				itemHolder.radioButton.setChecked(true);
			} else {
				itemHolder.radioButton.setChecked(false);
			}
		}
		break;
		}

		return convertView;
	}
}
