/*
 * Worker that runs on its own thread and tries to remove each virus app the user kept chosen. Each
 * such app goes to a silent uninstall. A result of 1 posts VirusScanAllMarkTask to the handler,
 * and any other result opens the system uninstall screen for that package.
 */
package com.sydarix.businesslogicproject.app.activity;

import android.content.Intent;
import android.net.Uri;

import com.sydarix.businesslogicproject.bean.ApplicationInfo2;
import com.sydarix.common.AppInstallChecker;

final class VirusScanAllDeleteTask
  implements Runnable
{
  final VirusScanAllActionClickListener listener;
  
  VirusScanAllDeleteTask(VirusScanAllActionClickListener paramVirusScanAllActionClickListener)
  {
    this.listener = paramVirusScanAllActionClickListener;
  }
  
  @Override
  public final void run()
  {
    int i = 0;
    while (i < this.listener.activity.virusApps.size())
    {
      ApplicationInfo2 localApplicationInfo2 = this.listener.activity.virusApps.get(i);
      // Visible marks an app the user kept selected for removal; selected, one already removed.
      if (localApplicationInfo2.isVisible() && !localApplicationInfo2.isSelected()) {
        // Only a result of 1 counts as success. The selected flag is then set by a task posted to
        // the handler, because this loop runs off that handler's thread.
        if (AppInstallChecker.silentUninstall(this.listener.activity.context, localApplicationInfo2.getPackageName()) == 1)
        {
          this.listener.activity.handler.post(new VirusScanAllMarkTask(this, localApplicationInfo2));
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
