/*
 * Returns the monitoring screen to list-only mode: the list gets weight 4.0, the sum of the 3.5
 * and 0.5 split set by BuildAppIconsRunnable, and the icon scroll is hidden.
 */
package com.sydarix.businesslogicproject.app.activity;

final class ResetLayoutRunnable implements Runnable {
  final com.sydarix.businesslogicproject.app.activity.TrafficRealTimeMonitoringActivity activity;

  ResetLayoutRunnable( com.sydarix.businesslogicproject.app.activity.TrafficRealTimeMonitoringActivity activity ) {
    this.activity = activity;
  }

  @Override
  public void run() {
    this.activity.listView.setLayoutParams( new android.widget.LinearLayout.LayoutParams( android.view.ViewGroup.LayoutParams.MATCH_PARENT, 0, 4.0f ) );
    this.activity.appIconScroll.setVisibility( android.view.View.GONE );
  }
}
