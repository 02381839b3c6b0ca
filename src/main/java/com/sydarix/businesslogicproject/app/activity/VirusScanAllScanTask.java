/*
 * Scans every installed package on a worker thread for the full virus scan screen. It reloads
 * installedPackages, clears virusApps and opens the helper. For each package it builds an
 * ApplicationInfo2 with label, package name, icon and uid, scans the package, and sends message 5
 * with the bundle when the helper returns one. Messages 4 and 6 bracket the pass.
 */
package com.sydarix.businesslogicproject.app.activity;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Message;

import com.sydarix.businesslogicproject.bean.ApplicationInfo2;
import com.sydarix.businesslogicproject.bean.ServiceDataBundle;
import com.sydarix.common.CommonUtils;

final class VirusScanAllScanTask
  implements Runnable
{
  final VirusScanAllActivity activity;
  
  VirusScanAllScanTask(VirusScanAllActivity paramVirusScanAllActivity)
  {
    this.activity = paramVirusScanAllActivity;
  }
  
  @Override
  public final void run()
  {
    this.activity.handler.sendEmptyMessage(4);
    try
    {
      this.activity.installedPackages = CommonUtils.getInstalledPackages(this.activity.getApplicationContext());
      this.activity.virusApps.clear();
      this.activity.helper.open(1);
      // The count is read once, after installedPackages is replaced, so the handler's progress
      // percentage divides by the size of this same list.
      int k = this.activity.installedPackages.size();
      // scanStopped is read before each package, so a stop takes effect between packages and not
      // during one scan.
      for (int i = 0; (i < k) && (!this.activity.scanStopped); i++)
      {
        PackageInfo localPackageInfo = this.activity.installedPackages.get(i);
        ApplicationInfo localApplicationInfo = localPackageInfo.applicationInfo;
        String label = localApplicationInfo.loadLabel(this.activity.context.getPackageManager()).toString();
        ApplicationInfo2 appInfo = new ApplicationInfo2();
        appInfo.setApplicationName(label);
        appInfo.setPackageName(localPackageInfo.packageName);
        appInfo.setIcon(localApplicationInfo.loadIcon(this.activity.context.getPackageManager()));
        appInfo.setUid(localApplicationInfo.uid);
        ServiceDataBundle localServiceDataBundle = this.activity.helper.scan(localPackageInfo);
        if (localServiceDataBundle != null)
        {
          // The summary ties the result to this app, so the handler can add it to the scan list
          // and to virusApps.
          localServiceDataBundle.setSummary(appInfo);
          localServiceDataBundle.setMessage(label);
          Message localMessage = this.activity.handler.obtainMessage();
          localMessage.obj = localServiceDataBundle;
          localMessage.what = 5;
          this.activity.handler.sendMessage(localMessage);
        }
      }
      this.activity.helper.close();
    }
    catch (Exception localException)
    {
      localException.printStackTrace();
    }
    // This is sent outside the try, so 6 still reaches the handler when loading or scanning
    // throws.
    this.activity.handler.sendEmptyMessage(6);
  }
}
