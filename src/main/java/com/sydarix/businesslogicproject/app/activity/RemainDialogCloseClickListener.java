/*
 * Dismisses the dialog first and then finishes the activity that shows it, setting no result.
 */
package com.sydarix.businesslogicproject.app.activity;

import android.view.View;

import com.sydarix.businesslogicproject.dialog.CommonDialog;

final class RemainDialogCloseClickListener
  implements View.OnClickListener
{
  final RemainDialogActivity activity;
  private final CommonDialog dialog;

  RemainDialogCloseClickListener(RemainDialogActivity paramRemainDialogActivity, CommonDialog paramCommonDialog)
  {
    this.activity = paramRemainDialogActivity;
    this.dialog = paramCommonDialog;
  }

  public final void onClick(View paramView)
  {
    this.dialog.dismiss();
    this.activity.finish();
  }
}
