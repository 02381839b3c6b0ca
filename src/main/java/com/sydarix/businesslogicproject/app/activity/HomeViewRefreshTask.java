/*
 * Runnable that calls refresh on the owning activity's homeView each time it runs.
 */
package com.sydarix.businesslogicproject.app.activity;

final class HomeViewRefreshTask
  implements Runnable
{
  final DialTrafficActivity activity;

  HomeViewRefreshTask(DialTrafficActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public final void run()
  {
    this.activity.homeView.refresh();
  }
}
