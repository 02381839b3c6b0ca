/*
 * Posted to the activity handler after a successful silent uninstall, so showUninstalled runs on
 * that handler's thread.
 */
package com.sydarix.businesslogicproject.app.activity;

final class VirusScanUninstallRefreshTask
  implements Runnable
{
  final VirusScanUninstallTask task;
  
  VirusScanUninstallRefreshTask(VirusScanUninstallTask paramVirusScanUninstallTask)
  {
    this.task = paramVirusScanUninstallTask;
  }
  
  @Override
  public final void run()
  {
    this.task.listener.activity.showUninstalled();
  }
}
