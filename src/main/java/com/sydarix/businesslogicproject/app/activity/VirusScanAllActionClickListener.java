/*
 * Routes clicks on the full virus scan screen's action button by scanState. State 1000 calls
 * markScanStopped(true), 1001 starts VirusScanAllDeleteTask on a new thread, and 1002 calls
 * restartScan. Other states are ignored.
 */
package com.sydarix.businesslogicproject.app.activity;

import android.view.View;

final class VirusScanAllActionClickListener
  implements View.OnClickListener
{
  final VirusScanAllActivity activity;
  
  VirusScanAllActionClickListener(VirusScanAllActivity paramVirusScanAllActivity)
  {
    this.activity = paramVirusScanAllActivity;
  }
  
  @Override
  public final void onClick(View paramView)
  {
    if (this.activity.scanState == 1000)
    {
      VirusScanAllActivity.markScanStopped(this.activity, true);
      return;
    }
    if (this.activity.scanState == 1001)
    {
      new Thread(new VirusScanAllDeleteTask(this)).start();
      return;
    }
    if (this.activity.scanState == 1002) {
      VirusScanAllActivity.restartScan(this.activity);
    }
  }
}
