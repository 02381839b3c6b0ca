/*
 * Scans one package on a worker thread and reports to the single-app scan screen's handler. It
 * sends 4 when it starts, 5 carrying the ServiceDataBundle when the scanner returns one, and 6
 * when it is done.
 */
package com.sydarix.businesslogicproject.app.activity;

import android.content.pm.PackageInfo;
import android.os.Message;

import com.sydarix.businesslogicproject.bean.ServiceDataBundle;

final class PackageScanTask
  implements Runnable
{
  final VirusScanActivity activity;
  private final PackageInfo packageInfo;
  
  PackageScanTask(VirusScanActivity paramVirusScanActivity, PackageInfo paramPackageInfo)
  {
    this.activity = paramVirusScanActivity;
    this.packageInfo = paramPackageInfo;
  }
  
  @Override
  public final void run()
  {
    this.activity.handler.sendEmptyMessage(4);
    try
    {
      this.activity.scanner.open(1);
      Object data = this.activity.scanner.scan(this.packageInfo);
      if (data != null)
      {
        ((ServiceDataBundle)data).setMessage(this.packageInfo.applicationInfo.loadLabel(this.activity.context.getPackageManager()).toString());
        Message localMessage = this.activity.handler.obtainMessage();
        localMessage.obj = data;
        localMessage.what = 5;
        this.activity.handler.sendMessage(localMessage);
      }
      this.activity.scanner.close();
    }
    catch (Exception localException)
    {
      localException.printStackTrace();
    }
    // This is sent outside the try, so the handler gets the end signal even when open or scan
    // throws.
    this.activity.handler.sendEmptyMessage(6);
  }
}
