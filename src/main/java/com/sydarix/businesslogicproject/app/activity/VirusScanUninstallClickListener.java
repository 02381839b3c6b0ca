/*
 * Starts VirusScanUninstallTask on a new thread for each click, so repeated taps start separate
 * uninstall attempts.
 */
package com.sydarix.businesslogicproject.app.activity;

import android.view.View;

final class VirusScanUninstallClickListener
  implements View.OnClickListener
{
  final VirusScanActivity activity;
  
  VirusScanUninstallClickListener(VirusScanActivity paramVirusScanActivity)
  {
    this.activity = paramVirusScanActivity;
  }
  
  @Override
  public final void onClick(View paramView)
  {
    new Thread(new VirusScanUninstallTask(this)).start();
  }
}
