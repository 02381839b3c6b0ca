/*
 * Moves the pager to page 0 or 1 when the hot-word or history button in tabGroup is checked, and
 * checks the matching child of tabGroupBar so both groups agree; other ids are ignored. Together
 * with PageChangeListener2 this keeps the pager and the tabs in sync in both directions.
 */
package com.sydarix.businesslogicproject.app.home;

import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.sydarix.businesslogicproject.R;

final class TabCheckedListener implements RadioGroup.OnCheckedChangeListener {
    final SearchFragment owner;

    TabCheckedListener(SearchFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onCheckedChanged(RadioGroup radioGroup, int i) {
        if (i == R.id.radioButton_hotword) {
            owner.viewPager.setCurrentItem(0);
            ((RadioButton) owner.tabGroupBar.getChildAt(0)).setChecked(true);
        } else if (i == R.id.radioButton_history) {
            owner.viewPager.setCurrentItem(1);
            ((RadioButton) owner.tabGroupBar.getChildAt(1)).setChecked(true);
        }

    }
}
