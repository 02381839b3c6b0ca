/*
 * Turns a radio choice into a pager page: the 3G/2G button selects page 0 and the Wi-Fi button
 * page 1, and the matching bar button is checked too.
 */
package com.sydarix.businesslogicproject.app.activity;

import android.widget.RadioGroup;

import com.sydarix.businesslogicproject.R;

final class TrafficHostRadioListener implements RadioGroup.OnCheckedChangeListener {
    final TrafficHostActivity activity;

    TrafficHostRadioListener(TrafficHostActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onCheckedChanged(RadioGroup group, int checkedId) {
        // Two separate ifs rather than else-if; an id matching neither leaves the pager alone.
        if (checkedId == R.id.radio_button_3G2G) {
            this.activity.viewPager.setCurrentItem(0);
            this.activity.radioButton3G2GBar.setChecked(true);
        }
        if (checkedId == R.id.radio_button_wifi) {
            this.activity.viewPager.setCurrentItem(1);
            this.activity.radioButtonWifiBar.setChecked(true);
        }
    }
}
