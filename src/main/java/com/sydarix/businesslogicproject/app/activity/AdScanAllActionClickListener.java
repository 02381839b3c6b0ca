/*
 * Routes clicks on the ad scan screen's action button by the activity's scanState. State 1000
 * calls setScanCompleted(true), 1001 starts AdScanAllDeleteTask on a new thread, and 1002 calls
 * restartScan. Any other state does nothing.
 */
package com.sydarix.businesslogicproject.app.activity;

import android.view.View;

final class AdScanAllActionClickListener
  implements View.OnClickListener
{
  final AdScanAllActivity activity;
  
  AdScanAllActionClickListener(AdScanAllActivity paramAdScanAllActivity)
  {
    this.activity = paramAdScanAllActivity;
  }
  
  @Override
  public final void onClick(View paramView)
  {
    if (this.activity.scanState == 1000)
    {
      AdScanAllActivity.setScanCompleted(this.activity, true);
      return;
    }
    if (this.activity.scanState == 1001)
    {
      new Thread(new AdScanAllDeleteTask(this)).start();
      return;
    }
    if (this.activity.scanState == 1002) {
      AdScanAllActivity.restartScan(this.activity);
    }
  }
}
