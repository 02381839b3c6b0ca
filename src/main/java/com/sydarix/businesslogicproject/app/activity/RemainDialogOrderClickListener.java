/*
 * Sends the user from the dialog to an order screen chosen by province. AppConfig.resolveProvince
 * maps the package name; HE_NAN opens HnOrderTrafficCenter and any other province opens
 * OrderTrafficCenter.
 */
package com.sydarix.businesslogicproject.app.activity;

import android.content.Intent;
import android.view.View;

import com.sydarix.businesslogicproject.bean.AppConfig;
import com.sydarix.businesslogicproject.dialog.CommonDialog;

final class RemainDialogOrderClickListener
  implements View.OnClickListener
{
  final RemainDialogActivity activity;
  private final CommonDialog dialog;

  RemainDialogOrderClickListener(RemainDialogActivity paramRemainDialogActivity, CommonDialog paramCommonDialog)
  {
    this.activity = paramRemainDialogActivity;
    this.dialog = paramCommonDialog;
  }

  public final void onClick(View paramView)
  {
    Intent localIntent;
    if (AppConfig.resolveProvince(this.activity.getPackageName()) == AppConfig.Province.HE_NAN)
      localIntent = new Intent(this.activity.getApplicationContext(), HnOrderTrafficCenter.class);
    else
      localIntent = new Intent(this.activity.getApplicationContext(), OrderTrafficCenter.class);
    // FLAG_ACTIVITY_NEW_TASK starts the order screen as a new task, apart from this dialog
    // activity, which is finished right after.
    localIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    this.activity.startActivity(localIntent);
    this.dialog.dismiss();
    this.activity.finish();
  }
}
