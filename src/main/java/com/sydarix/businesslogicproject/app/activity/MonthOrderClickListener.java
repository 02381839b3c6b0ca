/*
 * Opens the traffic-order screen for MonthActivity when clicked.
 */
package com.sydarix.businesslogicproject.app.activity;

import android.content.Intent;
import android.view.View;

import com.sydarix.businesslogicproject.bean.AppConfig;

final class MonthOrderClickListener implements View.OnClickListener {
    final MonthActivity activity;


    MonthOrderClickListener(MonthActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        // A package name that resolves to HE_NAN gets HnOrderTrafficCenter. Any other province
        // result falls through to OrderTrafficCenter.
        if (AppConfig.resolveProvince(activity.getPackageName()) == AppConfig.Province.HE_NAN) {
            activity.startActivity(new Intent(activity, HnOrderTrafficCenter.class));
        } else {
            activity.startActivity(new Intent(activity, OrderTrafficCenter.class));
        }

    }
}
