/*
 * Carries the traffic list read by LoadAppsRunnable onto the activity's handler and passes it to
 * showPackages there.
 */
package com.sydarix.businesslogicproject.app.activity;

final class PostAppListRunnable implements Runnable {
  final LoadAppsRunnable owner;

  private final java.util.ArrayList list;

  PostAppListRunnable( LoadAppsRunnable owner, final java.util.ArrayList list ) {
    this.owner = owner;
    this.list = list;
  }

  @Override
  public void run() {
      this.owner.activity.showPackages( this.list );
  }
}
