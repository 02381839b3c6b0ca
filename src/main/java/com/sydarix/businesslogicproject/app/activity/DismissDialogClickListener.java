/*
 * Closes the order screen's popup window without submitting anything; counter and the typed text
 * are left unchanged.
 */
package com.sydarix.businesslogicproject.app.activity;

import android.view.View;

final class DismissDialogClickListener
  implements View.OnClickListener
{
  final OrderTrafficToCharge activity;

  DismissDialogClickListener(OrderTrafficToCharge paramOrderTrafficToCharge)
  {
    this.activity = paramOrderTrafficToCharge;
  }

  public final void onClick(View paramView)
  {
    this.activity.popupWindow.dismiss();
  }
}
