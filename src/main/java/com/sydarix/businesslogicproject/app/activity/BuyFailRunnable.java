package com.sydarix.businesslogicproject.app.activity;

import android.view.View;
import android.widget.Toast;

import com.sydarix.businesslogicproject.dialog.InputDialog;
import com.sydarix.common.CommonUtils;
import com.sydarix.common.PreferenceUtils;

/**
 * Shows the failure; result must have at least three entries.
 */
final class BuyFailRunnable
  implements Runnable
{
  final BuyRequestRunnable task;
  private final String[] result;

  BuyFailRunnable(BuyRequestRunnable paramBuyRequestRunnable, String[] paramArrayOfString)
  {
    this.task = paramBuyRequestRunnable;
    this.result = paramArrayOfString;
  }

  public final void run()
  {
    String str = "订购失败";
    // For code 68, the order time is saved under this product's id when the product is stored,
    // the button is hidden and the server's message is shown instead.
    if ("68".equals(this.result[1]))
    {
      if (this.task.activity.product != null)
        PreferenceUtils.putString(this.task.activity.getApplicationContext(), "OrderToChargeTime", this.task.activity.product.getDeviceId(), CommonUtils.getCurrentTime());
      this.task.activity.orderButton.setVisibility(View.GONE);
      str = this.result[2];
    }
    new InputDialog(this.task.activity, InputDialog.InputMode.SHARE_ERROR).showPopup("上网管家提醒", str, "确定", "");
    Toast.makeText(this.task.activity.getApplicationContext(), this.result[2], Toast.LENGTH_LONG).show();
    this.task.activity.orderButton.setText("订购失败");
    this.task.activity.orderButton.setEnabled(true);
  }
}
