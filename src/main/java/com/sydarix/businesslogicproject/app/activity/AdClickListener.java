/*
 * Hands a click on the ad screen to AppUninstallTask on a new thread, so onClick returns at once.
 */
package com.sydarix.businesslogicproject.app.activity;

import android.view.View;

final class AdClickListener
  implements View.OnClickListener
{
  final AdActivity activity;

  AdClickListener(AdActivity paramAdActivity)
  {
    this.activity = paramAdActivity;
  }

  public final void onClick(View paramView)
  {
    new Thread(new AppUninstallTask(this)).start();
  }
}
