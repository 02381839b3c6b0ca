/*
 * Keeps the network popup's choice single: a click on the first radio button unchecks the second
 * and third, and the clicked one stays checked.
 */
package com.sydarix.businesslogicproject.browser.activity;

import android.view.View;

/**
 * 同一时间只能选中一个RadioButton
 */
final class FirstRadioListener implements View.OnClickListener {
    final NetSettingActivity activity;
    FirstRadioListener(NetSettingActivity activity) {
        this.activity = activity;
    }
    @Override
    public final void onClick(View currentView) {
        activity.radioSecond.setChecked(false);
        activity.radioThird.setChecked(false);
    }
}
