/*
 * Loads all per-app traffic from TrafficSource and posts the list to the activity's handler so
 * showPackages runs there. It then asks SyncManager to sync the package balance, passing the same
 * handler for the reply.
 */
package com.sydarix.businesslogicproject.app.activity;

import com.sydarix.businesslogicproject.service.TrafficSource;
import com.sydarix.businesslogicproject.repository.SyncManager;

final class LoadAppsRunnable implements Runnable {
  final TrafficPackageDetailActivity1 activity;

  LoadAppsRunnable( com.sydarix.businesslogicproject.app.activity.TrafficPackageDetailActivity1 activity ) {
    this.activity = activity;
  }

  @Override
  public void run() {
    java.util.ArrayList list = TrafficSource.getInstance( this.activity.getApplicationContext() ).getAllTraffic();
    this.activity.handler.post( new PostAppListRunnable( this, list ) );
    SyncManager.syncPackageBalance( this.activity.getApplicationContext(), this.activity.handler );
  }
}
