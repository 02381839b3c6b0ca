/*
 * Posted when the order call returned null. It shows a request-sent notice on the order button and
 * disables it, unlike the error path, which enables it.
 */
package com.sydarix.businesslogicproject.app.activity;

final class RequestSentRunnable
  implements Runnable
{
  final BuyRequestRunnable task;

  RequestSentRunnable(BuyRequestRunnable paramBuyRequestRunnable)
  {
    this.task = paramBuyRequestRunnable;
  }

  public final void run()
  {
    this.task.activity.orderButton.setText("请求已发送，暂未收到订购结果，请稍后查询!");
    this.task.activity.orderButton.setEnabled(false);
  }
}
