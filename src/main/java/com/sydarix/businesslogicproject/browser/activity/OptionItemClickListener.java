/*
 * Handles a tap on a row in a settings option popup. It saves the tapped position as the chosen
 * value for the setting named by optionType, and shows that option's label on the main settings
 * screen. It then checks the row's radio button and closes the popup. Most types save the position
 * as an int in the "user_setting" preferences, but type 8 goes through UserSettings. optionType
 * must use the same codes as SettingOptionAdapter, so that position indexes the same label array
 * the popup lists.
 */
package com.sydarix.businesslogicproject.browser.activity;

import android.view.View;
import android.widget.AdapterView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.sydarix.businesslogicproject.R;
import com.sydarix.businesslogicproject.browser.settings.UserSettings;
import com.sydarix.common.PreferenceUtils;

final class OptionItemClickListener implements AdapterView.OnItemClickListener {
	final NetSettingActivity activity;

	/**
	 * Setting code chosen when the popup is built; only 0, 1, 2, 3, 6 and 8 are handled below.
	 */
	private final int optionType;
	private final View contentView;

	OptionItemClickListener(NetSettingActivity activity,
			View contentView, int optionType) {
		this.activity = activity;
		this.contentView = contentView;
		this.optionType = optionType;
	}

	@Override
	public final void onItemClick(AdapterView<?> parent, View item, int position, long id) {
		// The row_option view is looked up in the screen's content view, not in the popup row,
		// so the summary text updates on the main settings list.
		TextView titleView = (TextView)this.contentView.findViewById(R.id.row_option);
		// For any other code nothing is saved and the summary text is unchanged, but the radio
		// button is still checked and the popup still closes.
		switch(this.optionType) {
		case 0: {
			PreferenceUtils.putInt(this.activity.getApplicationContext(), 
					"user_setting", "fontTextsizeType", position);
			// Example: type 0 with position 2 stores 2 under fontTextsizeType and shows
			// networkOptions[2]; a position outside the array's length throws
			// ArrayIndexOutOfBoundsException.
			titleView.setText(this.activity.networkOptions[position]);
			break;
		}

		case 1: {
			PreferenceUtils.putInt(this.activity.getApplicationContext(), 
					"user_setting", "openWebPage", position);
			titleView.setText(this.activity.pageModeOptions[position]);
			break;
		}

		case 2: {
			PreferenceUtils.putInt(this.activity.getApplicationContext(), 
					"user_setting", "openWindowWay", position);
			titleView.setText(this.activity.zoomOptions[position]);
			break;
		}

		case 3: {
			PreferenceUtils.putInt(this.activity.getApplicationContext(),
					"user_setting", "readType", position);
			titleView.setText(this.activity.cacheOptions[position]);
			break;
		}

		case 6: {
			PreferenceUtils.putInt(this.activity.getApplicationContext(), 
					"user_setting", "composingModel", position);
			titleView.setText(this.activity.fontOptions[position]);
			break;
		}

		case 8: {
			UserSettings.setComposingModel(this.activity.getApplicationContext(), position);
			titleView.setText(this.activity.searchOptions[position]);
			break;
		}
		}

		((RadioButton)item.findViewById(R.id.option_radio)).setChecked(true);
		// Dismissal comes before the after-dismiss step, in the same order DismissClickListener
		// uses.
		this.activity.popupWindow.dismiss();
		NetSettingActivity.onOptionPopupDismissed(this.activity, null);
	}
}
