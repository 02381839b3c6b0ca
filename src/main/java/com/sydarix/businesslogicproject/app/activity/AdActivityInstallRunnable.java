/*
 * Scans one installed package in the background for AdActivity and reports progress through the
 * activity's handler with what-codes 4, 5 and 6. Code 4 marks the start and code 6 the end. Code 5
 * carries a non-null scan result, relabelled with the app's display name.
 */
package com.sydarix.businesslogicproject.app.activity;

import android.content.pm.PackageInfo;
import android.os.Message;

import com.sydarix.businesslogicproject.bean.ServiceDataBundle;

final class AdActivityInstallRunnable implements Runnable {
    final AdActivity activity;
    private final PackageInfo packageInfo;

    AdActivityInstallRunnable(AdActivity adActivity, PackageInfo packageInfo) {
		activity = adActivity;
		this.packageInfo = packageInfo;
	}

	@Override
	public final void run() {
        this.activity.handler.sendEmptyMessage(4);
        try {
            // The shared scanHelper is opened with argument 2 before scanning and closed after it.
            this.activity.scanHelper.open(2);
            ServiceDataBundle result = this.activity.scanHelper.scan(packageInfo);
            if (result != null) {
                // The result's message is replaced with the label the PackageManager shows for
                // this package.
                result.setMessage(packageInfo.applicationInfo.loadLabel(activity.context.getPackageManager()).toString());
                Message message = this.activity.handler.obtainMessage();
                message.obj = result;
                message.what = 5;
                this.activity.handler.sendMessage(message);
            }
            this.activity.scanHelper.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // This line sits after the try block, so the end signal follows both a finished scan and a
        // caught exception.
        this.activity.handler.sendEmptyMessage(6);
    }
}
