/*
 * Same as RemainDialogCloseClickListener but for RemainDialogCallShortActivity: dismisses the
 * dialog, then finishes the activity without setting a result.
 */
package com.sydarix.businesslogicproject.app.activity;

import android.view.View;

import com.sydarix.businesslogicproject.dialog.CommonDialog;

final class RemainDialogShortCloseListener
  implements View.OnClickListener
{
  final RemainDialogCallShortActivity activity;
  private final CommonDialog dialog;

  RemainDialogShortCloseListener(RemainDialogCallShortActivity paramRemainDialogCallShortActivity, CommonDialog paramCommonDialog)
  {
    this.activity = paramRemainDialogCallShortActivity;
    this.dialog = paramCommonDialog;
  }

  public final void onClick(View paramView)
  {
    this.dialog.dismiss();
    this.activity.finish();
  }
}
