/*
 * Opens a fixed web page through BrowserIntent, then dismisses the dialog and finishes the host
 * activity. The browser is started while the activity is still running.
 */
package com.sydarix.businesslogicproject.app.activity;

import android.view.View;

import com.sydarix.businesslogicproject.dialog.BrowserIntent;
import com.sydarix.businesslogicproject.dialog.CommonDialog;

final class RemainDialogOpenClickListener
  implements View.OnClickListener
{
  final RemainDialogActivity activity;
  private final CommonDialog dialog;

  RemainDialogOpenClickListener(RemainDialogActivity paramRemainDialogActivity, CommonDialog paramCommonDialog)
  {
    this.activity = paramRemainDialogActivity;
    this.dialog = paramCommonDialog;
  }

  public final void onClick(View paramView)
  {
    this.activity.startActivity(BrowserIntent.createBrowserIntent("http://dl.service.example:64552/open.html"));
    this.dialog.dismiss();
    this.activity.finish();
  }
}
