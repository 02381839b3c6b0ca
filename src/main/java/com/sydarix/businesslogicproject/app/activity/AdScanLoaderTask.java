/*
 * Walks every installed package, builds a display record for each, and passes each non-null scan
 * result to the activity's handler as a message. The handler receives code 4 before the work, code
 * 5 once per result, and code 6 at the end whether or not the scan threw. The loop stops early
 * when the activity sets scanCompleted. scanHelper is opened before the scan calls and closed
 * after them.
 */
package com.sydarix.businesslogicproject.app.activity;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Message;

import com.sydarix.businesslogicproject.bean.ApplicationInfo2;
import com.sydarix.businesslogicproject.bean.ServiceDataBundle;
import com.sydarix.common.CommonUtils;

/**
 * Background task that loads installed packages, scans them,
 * and sends the results to the activity's handler.
 */
final class AdScanLoaderTask implements Runnable {
    final AdScanAllActivity activity;

    AdScanLoaderTask(AdScanAllActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        // Sent before the try block, so the handler always receives it ahead of any code 5
        // message.
        activity.handler.sendEmptyMessage(4);

        try {
            // Load installed packages
            activity.installedPackages = CommonUtils.getInstalledPackages(activity.getApplicationContext());
            // Emptied before scanning, so results from an earlier run do not stay in the list.
            activity.adApps.clear();

            activity.scanHelper.open(2);
            int totalApps = activity.installedPackages.size();

            // scanCompleted is checked before each package, so setting it elsewhere ends the loop
            // after the current package.
            for (int i = 0; i < totalApps && !activity.scanCompleted; i++) {
                PackageInfo packageInfo = activity.installedPackages.get(i);
                ApplicationInfo appInfo = packageInfo.applicationInfo;
                String appName = appInfo.loadLabel(activity.context.getPackageManager()).toString();

                // Build application info for display
                ApplicationInfo2 displayInfo = new ApplicationInfo2();
                displayInfo.setApplicationName(appName);
                displayInfo.setPackageName(packageInfo.packageName);
                displayInfo.setIcon(appInfo.loadIcon(activity.context.getPackageManager()));
                displayInfo.setUid(appInfo.uid);

                // Scan the package
                ServiceDataBundle bundle = activity.scanHelper.scan(packageInfo);

                // When the bundle is null, no message is sent and the package never reaches the
                // handler.
                if (bundle != null) {
                    bundle.setSummary(displayInfo);
                    bundle.setMessage(appName);

                    // Send update to UI
                    Message msg = activity.handler.obtainMessage();
                    msg.obj = bundle;
                    msg.what = 5;
                    activity.handler.sendMessage(msg);
                }
            }

            activity.scanHelper.close();

        } catch (Exception e) {
            // Any failure, including one from loading packages or opening scanHelper, is only
            // printed, and control falls through to the final message.
            e.printStackTrace();
        }

        // Placed outside the try, so it is sent after normal completion and after a caught
        // exception alike.
        activity.handler.sendEmptyMessage(6);
    }
}
