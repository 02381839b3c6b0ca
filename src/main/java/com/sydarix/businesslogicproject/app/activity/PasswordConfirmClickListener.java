/*
 * Submits the popup's trimmed text as the random code when counter is 0, or as the service
 * password when counter is 1, passing null for the other, then closes the popup.
 */
package com.sydarix.businesslogicproject.app.activity;

import android.text.TextUtils;
import android.view.View;

final class PasswordConfirmClickListener
  implements View.OnClickListener
{
  final OrderTrafficToCharge activity;

  PasswordConfirmClickListener(OrderTrafficToCharge paramOrderTrafficToCharge)
  {
    this.activity = paramOrderTrafficToCharge;
  }

  public final void onClick(View paramView)
  {
    String str = this.activity.dataEdit.getText().toString().trim();
    // Blank or whitespace-only input returns early, so the popup stays open.
    if (TextUtils.isEmpty(str))
      return;
    if (this.activity.counter == 0)
      this.activity.submitOrder(str, null);
    else if (this.activity.counter == 1)
      this.activity.submitOrder(null, str);
    this.activity.popupWindow.dismiss();
  }
}
