/*
 * Posted to the order screen's handler when the order request threw. It closes the progress
 * dialog, shows a request-sent notice on the order button and enables the button again, so the
 * user can press it again.
 */
package com.sydarix.businesslogicproject.app.activity;

import com.sydarix.businesslogicproject.dialog.InputDialog;

final class BuyErrorRunnable
  implements Runnable
{
  final BuyRequestRunnable task;
  private final InputDialog dialog;

  BuyErrorRunnable(BuyRequestRunnable paramBuyRequestRunnable, InputDialog paramInputDialog)
  {
    this.task = paramBuyRequestRunnable;
    this.dialog = paramInputDialog;
  }

  public final void run()
  {
    this.dialog.dismiss();
    this.task.activity.orderButton.setText("请求已发送，暂未收到订购结果，请稍后查询!");
    this.task.activity.orderButton.setEnabled(true);
  }
}
