/*
 * Run on its own thread after a successful order. It calls SyncManager.reportUsage with the
 * ordering activity and the arguments 0, 1 and 0.
 */
package com.sydarix.businesslogicproject.app.activity;

import com.sydarix.businesslogicproject.repository.SyncManager;

final class FetchStatusRunnable
  implements Runnable
{
  final BuyRequestRunnable task;

  FetchStatusRunnable(BuyRequestRunnable paramBuyRequestRunnable)
  {
    this.task = paramBuyRequestRunnable;
  }

  public final void run()
  {
    SyncManager.reportUsage(this.task.activity, 0, 1, 0);
  }
}
