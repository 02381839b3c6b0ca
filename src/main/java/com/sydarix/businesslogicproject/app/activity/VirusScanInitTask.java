/*
 * Worker body for file initialization: it sends 1, blocks in initFiles, then sends 3, so the
 * handler sees start and end in order around the work.
 */
package com.sydarix.businesslogicproject.app.activity;

final class VirusScanInitTask
  implements Runnable
{
  final VirusScanActivity activity;
  
  VirusScanInitTask(VirusScanActivity paramVirusScanActivity)
  {
    this.activity = paramVirusScanActivity;
  }
  
  @Override
  public final void run()
  {
    this.activity.handler.sendEmptyMessage(1);
    this.activity.openAbilityHelper.initFiles();
    this.activity.handler.sendEmptyMessage(3);
  }
}
