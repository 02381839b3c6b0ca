/*
 * Sets appListView to its refreshing state when run; it is meant to be posted to the UI thread.
 */
package com.sydarix.businesslogicproject.app.activity;

final class ShareRefreshRunnable
  implements Runnable
{
  final ShareMyAppActivity activity;

  ShareRefreshRunnable(ShareMyAppActivity paramShareMyAppActivity)
  {
    this.activity = paramShareMyAppActivity;
  }

  public final void run()
  {
    this.activity.appListView.setRefreshing(true);
  }
}
