/*
 * Posted after a reply whose field 1 is "1". It shows a success popup, logs an analytics event and
 * asks SyncManager to resync the package balance through the activity's handler. It then disables
 * the order button, so the button cannot be pressed again on this screen.
 */
package com.sydarix.businesslogicproject.app.activity;

import com.sydarix.businesslogicproject.dialog.InputDialog;
import com.sydarix.businesslogicproject.repository.SyncManager;

final class BuySuccessRunnable
  implements Runnable
{
  final BuyRequestRunnable task;

  BuySuccessRunnable(BuyRequestRunnable paramBuyRequestRunnable)
  {
    this.task = paramBuyRequestRunnable;
  }

  public final void run()
  {
    new InputDialog(this.task.activity, InputDialog.InputMode.SHARE_SUCCESS).showPopup("上网管家提醒", "订购成功", "确定", "");
    com.umeng.analytics.MobclickAgent.onEvent(this.task.activity.getApplicationContext(), "OrderTrafficToChargeSuccess");
    SyncManager.syncPackageBalance(this.task.activity.getApplicationContext(), this.task.activity.handler);
    this.task.activity.orderButton.setText("订购成功");
    this.task.activity.orderButton.setEnabled(false);
  }
}
