/*
 * On message 1, it reloads the package detail data, tells refreshView the refresh is complete, and
 * updates the shown time, in that order; other message codes are ignored.
 */
package com.sydarix.businesslogicproject.app.activity;

final class PackageDetailHandler extends android.os.Handler {
  final TrafficPackageDetailActivity1 activity;

  PackageDetailHandler( final TrafficPackageDetailActivity1 activity ) {
    this.activity = activity;
  }

  @Override
  public final void handleMessage( android.os.Message msg ) {
    super.handleMessage( msg );
    switch ( msg.what ) {
    case 1:
      this.activity.loadData();
      this.activity.refreshView.onRefreshComplete();
      this.activity.updateTime();
      break;
    }
  }
}
