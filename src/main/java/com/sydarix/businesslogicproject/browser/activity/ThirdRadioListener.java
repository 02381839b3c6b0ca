/*
 * Clicking the third radio button unchecks the second and first, so RadioConfirmListener finds one
 * choice to save.
 */
package com.sydarix.businesslogicproject.browser.activity;

import android.view.View;

final class ThirdRadioListener implements View.OnClickListener {
    final NetSettingActivity activity;
    ThirdRadioListener(NetSettingActivity activity) {
        this.activity = activity;
    }
    @Override
    public final void onClick(View currentView) {
        activity.radioSecond.setChecked(false);
        activity.radioFirst.setChecked(false);
    }
}
