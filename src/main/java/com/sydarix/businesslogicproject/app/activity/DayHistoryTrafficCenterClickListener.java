/*
 * Opens the traffic center for the app's province, resolved from the package name on each click. A
 * Henan result starts HnOrderTrafficCenter, and every other result starts OrderTrafficCenter.
 */
package com.sydarix.businesslogicproject.app.activity;

import android.content.Intent;
import android.view.View;

import com.sydarix.businesslogicproject.bean.AppConfig;

/**
 * Click listener for the traffic center button in DayHistoryActivity.
 * Routes to the province-specific traffic order/center page.
 */
final class DayHistoryTrafficCenterClickListener implements View.OnClickListener {
    final DayHistoryActivity activity;

    DayHistoryTrafficCenterClickListener(DayHistoryActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        if (AppConfig.resolveProvince(activity.getPackageName()) == AppConfig.Province.HE_NAN) {
            activity.startActivity(new Intent(activity, HnOrderTrafficCenter.class));
        } else {
            activity.startActivity(new Intent(activity, OrderTrafficCenter.class));
        }
    }
}
