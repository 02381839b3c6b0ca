/*
 * Keeps the radio buttons in step with the view pager: page 0 checks both 3G/2G buttons and page 1
 * both Wi-Fi buttons, while other pages and the scroll callbacks do nothing.
 */
package com.sydarix.businesslogicproject.app.activity;

import android.support.v4.view.ViewPager;

final class TrafficHostPageChangeListener implements ViewPager.OnPageChangeListener {
    final TrafficHostActivity activity;

    TrafficHostPageChangeListener(TrafficHostActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public final void onPageSelected(int position) {
        switch (position) {
            case 0:
                // The bar button and the other button are both checked so the two rows show the
                // same choice.
                this.activity.radioButton3G2GBar.setChecked(true);
                this.activity.radioButton3G2G.setChecked(true);
                return;
            case 1:
                this.activity.radioButtonWifiBar.setChecked(true);
                this.activity.radioButtonWifi.setChecked(true);
                return;
            default:
                return;
        }
    }

    @Override
    public final void onPageScrollStateChanged(int state) {
    }
}
