/*
 * Decides what the order button does. If canOrder is false it shows a toast and stops. If
 * isImsiValid() returns true it opens LockLoginActivity for a result with request code 1.
 * Otherwise it shows the password popup anchored to the clicked view.
 */
package com.sydarix.businesslogicproject.app.activity;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

final class ChargeBuyClickListener
  implements View.OnClickListener
{
  final OrderTrafficToCharge activity;

  ChargeBuyClickListener(OrderTrafficToCharge paramOrderTrafficToCharge)
  {
    this.activity = paramOrderTrafficToCharge;
  }

  public final void onClick(View paramView)
  {
    if (!this.activity.canOrder)
    {
      Toast.makeText(this.activity, "您的流量包正在使用中,无法重复订购!", Toast.LENGTH_SHORT).show();
      return;
    }
    if (this.activity.isImsiValid())
    {
      this.activity.startActivityForResult(new Intent(this.activity.getApplicationContext(), LockLoginActivity.class), 1);
      return;
    }
    this.activity.showPopup(paramView);
  }
}
