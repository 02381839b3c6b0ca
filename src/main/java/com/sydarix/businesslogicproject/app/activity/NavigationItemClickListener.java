package com.sydarix.businesslogicproject.app.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.sydarix.businesslogicproject.bean.AppConfig;

/**
 * Opens the screen for the tapped sidebar row.
 */
final class NavigationItemClickListener implements AdapterView.OnItemClickListener {
    final NavigationActivity activity;

    NavigationItemClickListener(NavigationActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View v, int pos, long id) {
        Intent intent = null;

        switch (pos) {
            case 0:
                // Resolves by implicit action name built from the package name, not by class.
                intent = new Intent(activity.getPackageName() + ".DialTrafficActivity");
                break;
            case 1:
                intent = new Intent().setClassName(activity.getApplicationContext(), "com.sydarix.businesslogicproject.app.activity.TrafficPackageDetailActivity1");
                break;
            case 2:
                // HE_NAN uses its own order center; all other provinces use the shared one.
                if (AppConfig.resolveProvince(activity.getPackageName()) == AppConfig.Province.HE_NAN) {
                    intent = new Intent(activity.getApplicationContext(), HnOrderTrafficCenter.class);
                } else {
                    intent = new Intent(activity.getApplicationContext(), OrderTrafficCenter.class);
                }
                break;
            case 3:
                intent = new Intent(activity.getApplicationContext(), TrafficRealTimeMonitoringActivity.class);
                break;

        }
        // For positions above 3 intent stays null, and startActivity with a null intent throws.
        activity.closeSidebar();
        activity.startActivity(intent);
    }
}
