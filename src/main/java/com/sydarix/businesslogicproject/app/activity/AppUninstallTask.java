/*
 * Removes the app whose package is held by the host's activity: a silent uninstall is tried first,
 * and unless it returns 1 the system uninstall screen is opened for the same package and the
 * activity is marked as waiting.
 */
package com.sydarix.businesslogicproject.app.activity;

import android.content.Intent;
import android.net.Uri;

import com.sydarix.common.AppInstallChecker;

final class AppUninstallTask implements Runnable {
    final AdClickListener host;

    AppUninstallTask(AdClickListener host) {
        this.host = host;
    }

    @Override
    public final void run() {
        // On result 1 the package was removed silently and the UI thread shows it as uninstalled.
        if (AppInstallChecker.silentUninstall(this.host.activity.context, this.host.activity.packageInfo.applicationInfo.packageName) == 1) {
            this.host.activity.handler.post(new DelayedStartRunnable(this));
            return;
        }
        // The package: scheme tells the ACTION_DELETE intent which app to remove.
        Uri uri = Uri.parse("package:" + this.host.activity.packageInfo.applicationInfo.packageName);
        Intent intent = new Intent("android.intent.action.DELETE");
        intent.setData(uri);
        this.host.activity.startActivity(intent);
        // Set after the screen is started; the user's choice there is not known at this point.
        this.host.activity.uninstallPending = true;
    }
}
