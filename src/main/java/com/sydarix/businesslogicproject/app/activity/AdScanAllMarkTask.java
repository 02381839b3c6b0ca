/*
 * Runs on the activity handler after a successful silent uninstall. It marks the app selected,
 * which makes later delete passes skip it, and refreshes the ad list adapter so the change is
 * drawn.
 */
package com.sydarix.businesslogicproject.app.activity;

import com.sydarix.businesslogicproject.bean.ApplicationInfo2;

final class AdScanAllMarkTask
  implements Runnable
{
  final AdScanAllDeleteTask task;
  private final ApplicationInfo2 item;
  
  AdScanAllMarkTask(AdScanAllDeleteTask paramAdScanAllDeleteTask, ApplicationInfo2 paramApplicationInfo2)
  {
    this.task = paramAdScanAllDeleteTask;
    this.item = paramApplicationInfo2;
  }
  
  @Override
  public final void run()
  {
    this.item.setSelected(true);
    this.task.listener.activity.adAdapter.notifyDataSetChanged();
  }
}
