/*
 * Handles the confirm button of the update dialog: it dismisses the dialog, then starts the
 * download on the UpdateManager singleton.
 */
package com.sydarix.businesslogicproject.app.activity;

import android.view.View;

import com.sydarix.businesslogicproject.dialog.ForceUpdateDialog;
import com.sydarix.businesslogicproject.dialog.UpdateManager;

final class UpdateConfirmClickListener
  implements View.OnClickListener
{
  final DialTrafficActivity activity;
  private final ForceUpdateDialog dialog;

  UpdateConfirmClickListener(DialTrafficActivity activity, ForceUpdateDialog dialog)
  {
    this.activity = activity;
    this.dialog = dialog;
  }

  @Override
  public final void onClick(View view)
  {
    this.dialog.dismiss();
    UpdateManager updateManager = UpdateManager.getInstance(this.activity);
    // The null check means the dialog is still dismissed even when no manager is returned, and
    // then no download starts.
    if (updateManager != null)
      updateManager.startDownload();
  }
}
