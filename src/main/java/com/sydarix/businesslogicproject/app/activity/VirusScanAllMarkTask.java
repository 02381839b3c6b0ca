/*
 * Runs on the activity handler after a successful silent uninstall. It marks the app selected, so
 * later delete passes and row taps skip it, and refreshes the virus list adapter so the change is
 * drawn.
 */
package com.sydarix.businesslogicproject.app.activity;

import com.sydarix.businesslogicproject.bean.ApplicationInfo2;

final class VirusScanAllMarkTask
  implements Runnable
{
  final VirusScanAllDeleteTask task;
  private final ApplicationInfo2 item;
  
  VirusScanAllMarkTask(VirusScanAllDeleteTask paramVirusScanAllDeleteTask, ApplicationInfo2 paramApplicationInfo2)
  {
    this.task = paramVirusScanAllDeleteTask;
    this.item = paramApplicationInfo2;
  }
  
  @Override
  public final void run()
  {
    this.item.setSelected(true);
    this.task.listener.activity.virusAdapter.notifyDataSetChanged();
  }
}
