/*
 * Moves the traffic fragment's pager to the page whose index equals the checked radio button's id,
 * so those ids have to match page positions.
 */
package com.sydarix.businesslogicproject.app.home;

import android.widget.RadioGroup;

final class TabCheckedListener2 implements RadioGroup.OnCheckedChangeListener {
    final TrafficFragment owner;

    TabCheckedListener2(TrafficFragment fragment) {
        owner = fragment;
    }

    @Override
    public final void onCheckedChanged(RadioGroup radiogroup,
            int i) {
        owner.viewPager.setCurrentItem(i);
    }
}
