/*
 * Opens VirusScanAllActivity when clicked; the application context only names the target
 * component, and the launch itself goes through the activity.
 */
package com.sydarix.businesslogicproject.app.activity;

import android.content.Intent;
import android.view.View;

final class VirusScanOpenAllClickListener
  implements View.OnClickListener
{
  final VirusScanActivity activity;
  
  VirusScanOpenAllClickListener(VirusScanActivity paramVirusScanActivity)
  {
    this.activity = paramVirusScanActivity;
  }
  
  @Override
  public final void onClick(View paramView)
  {
    this.activity.startActivity(new Intent(this.activity.getApplicationContext(), VirusScanAllActivity.class));
  }
}
