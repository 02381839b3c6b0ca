/*
 * Handles the exit button of the update dialog. The dialog is dismissed first and then the owning
 * activity is finished.
 */
package com.sydarix.businesslogicproject.app.activity;

import android.view.View;

import com.sydarix.businesslogicproject.dialog.ForceUpdateDialog;

final class UpdateExitClickListener
  implements View.OnClickListener
{
  final DialTrafficActivity activity;
  private final ForceUpdateDialog dialog;

  UpdateExitClickListener(DialTrafficActivity activity, ForceUpdateDialog dialog)
  {
    this.activity = activity;
    this.dialog = dialog;
  }

  @Override
  public final void onClick(View view)
  {
    this.dialog.dismiss();
    this.activity.finish();
  }
}
