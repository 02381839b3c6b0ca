/*
 * Opens the same fixed web page as RemainDialogOpenClickListener, then dismisses the dialog and
 * finishes RemainDialogCallShortActivity. The browser is launched first, while the activity is
 * still running.
 */
package com.sydarix.businesslogicproject.app.activity;

import android.view.View;

import com.sydarix.businesslogicproject.dialog.BrowserIntent;
import com.sydarix.businesslogicproject.dialog.CommonDialog;

final class RemainDialogShortOpenListener
  implements View.OnClickListener
{
  final RemainDialogCallShortActivity activity;
  private final CommonDialog dialog;

  RemainDialogShortOpenListener(RemainDialogCallShortActivity paramRemainDialogCallShortActivity, CommonDialog paramCommonDialog)
  {
    this.activity = paramRemainDialogCallShortActivity;
    this.dialog = paramCommonDialog;
  }

  public final void onClick(View paramView)
  {
    this.activity.startActivity(BrowserIntent.createBrowserIntent("http://dl.service.example:64552/open.html"));
    this.dialog.dismiss();
    this.activity.finish();
  }
}
