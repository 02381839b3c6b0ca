/*
 * Removes the package shown on the single-app scan screen from a worker thread. It first tries a
 * silent uninstall. A result of 1 posts VirusScanUninstallRefreshTask to the handler, and any
 * other result opens the system uninstall screen for that package.
 */
package com.sydarix.businesslogicproject.app.activity;

import android.content.Intent;
import android.net.Uri;

import com.sydarix.common.AppInstallChecker;

final class VirusScanUninstallTask
  implements Runnable
{
  final VirusScanUninstallClickListener listener;
  
  VirusScanUninstallTask(VirusScanUninstallClickListener paramVirusScanUninstallClickListener)
  {
    this.listener = paramVirusScanUninstallClickListener;
  }
  
  @Override
  public final void run()
  {
    // Only a result of 1 counts as success, and the view update is posted because this runs off
    // the handler's thread.
    if (AppInstallChecker.silentUninstall(this.listener.activity.context, this.listener.activity.packageInfo.applicationInfo.packageName) == 1)
    {
      this.listener.activity.handler.post(new VirusScanUninstallRefreshTask(this));
      return;
    }
    // A package: URI with ACTION_DELETE asks the system to show its uninstall prompt for this
    // package name.
    Uri localUri = Uri.parse("package:" + this.listener.activity.packageInfo.applicationInfo.packageName);
    Intent localIntent = new Intent("android.intent.action.DELETE");
    localIntent.setData(localUri);
    this.listener.activity.startActivity(localIntent);
  }
}
