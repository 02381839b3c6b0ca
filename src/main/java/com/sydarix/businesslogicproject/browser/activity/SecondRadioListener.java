/*
 * Clicking the second radio button unchecks the first and third, so the confirm listener finds one
 * checked choice.
 */
package com.sydarix.businesslogicproject.browser.activity;

import android.view.View;

final class SecondRadioListener implements View.OnClickListener {
    final NetSettingActivity activity;
    SecondRadioListener(NetSettingActivity activity) {
        this.activity = activity;
    }
    @Override
    public final void onClick(View currentView) {
        activity.radioFirst.setChecked(false);
        activity.radioThird.setChecked(false);
    }
}
