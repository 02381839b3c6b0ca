/*
 * Handles the cancel button of the update dialog. In forced mode it asks the activity to confirm
 * the cancel. Otherwise it sets the shared UpdateManager's version code and name to "0" and
 * dismisses the dialog.
 */
package com.sydarix.businesslogicproject.app.activity;

import android.view.View;

import com.sydarix.businesslogicproject.dialog.ForceUpdateDialog;
import com.sydarix.businesslogicproject.dialog.UpdateManager;

final class UpdateCancelClickListener
  implements View.OnClickListener
{
  final DialTrafficActivity activity;
  private final boolean forceUpdate;
  private final ForceUpdateDialog dialog;

  UpdateCancelClickListener(DialTrafficActivity activity, boolean forceUpdate, ForceUpdateDialog dialog)
  {
    this.activity = activity;
    this.forceUpdate = forceUpdate;
    this.dialog = dialog;
  }

  @Override
  public final void onClick(View view)
  {
    // In forced mode the dialog is left open here. What happens next is decided by
    // showUpgradeCancelConfirm.
    if (this.forceUpdate)
    {
      DialTrafficActivity.showUpgradeCancelConfirm(this.activity);
    }
    else
    {
      // Both values change on the singleton's version info, so every later reader of that object
      // sees "0".
      UpdateManager.getInstance(this.activity).getVersionInfo().setVersionCode("0");
      UpdateManager.getInstance(this.activity).getVersionInfo().setVersionName("0");
      this.dialog.dismiss();
    }
  }
}
