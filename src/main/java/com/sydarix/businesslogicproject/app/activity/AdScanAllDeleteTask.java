/*
 * Worker that runs on its own thread and tries to remove each flagged ad app. Apps with visible
 * set and selected unset go to a silent uninstall, and when that call does not return 1, the
 * system uninstall screen is opened for the package instead.
 */
package com.sydarix.businesslogicproject.app.activity;

import android.content.Intent;
import android.net.Uri;

import com.sydarix.businesslogicproject.bean.ApplicationInfo2;
import com.sydarix.common.AppInstallChecker;

final class AdScanAllDeleteTask
  implements Runnable
{
  final AdScanAllActionClickListener listener;
  
  AdScanAllDeleteTask(AdScanAllActionClickListener paramAdScanAllActionClickListener)
  {
    this.listener = paramAdScanAllActionClickListener;
  }
  
  @Override
  public final void run()
  {
    int i = 0;
    while (i < this.listener.activity.adApps.size())
    {
      ApplicationInfo2 localApplicationInfo2 = this.listener.activity.adApps.get(i);
      // Selected marks an app already removed; it is skipped.
      if (localApplicationInfo2.isVisible() && !localApplicationInfo2.isSelected()) {
        // A result of 1 counts as success. The list update is posted to the activity handler
        // because this loop runs off that handler's thread.
        if (AppInstallChecker.silentUninstall(this.listener.activity.context, localApplicationInfo2.getPackageName()) == 1)
        {
          this.listener.activity.handler.post(new AdScanAllMarkTask(this, localApplicationInfo2));
        }
        else
        {
          // A package: URI with ACTION_DELETE asks the system to show its uninstall prompt for
          // this package name.
          Uri localUri = Uri.parse("package:" + localApplicationInfo2.getPackageName());
          Intent localIntent = new Intent("android.intent.action.DELETE");
          localIntent.setData(localUri);
          this.listener.activity.startActivity(localIntent);
        }
      }
      i += 1;
    }
  }
}
