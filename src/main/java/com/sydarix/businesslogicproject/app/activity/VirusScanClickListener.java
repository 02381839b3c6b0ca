/*
 * Opens VirusScanAllActivity when the clicked view is tapped, using the monitoring activity's
 * application context for the intent and starting it from that activity.
 */
package com.sydarix.businesslogicproject.app.activity;

final class VirusScanClickListener implements android.view.View.OnClickListener {
  final TrafficRealTimeMonitoringActivity activity;

  VirusScanClickListener( final TrafficRealTimeMonitoringActivity activity ) {
    this.activity = activity;
  }

  @Override
  public final void onClick( android.view.View clickView ) {
    this.activity.startActivity( new android.content.Intent( this.activity.getApplicationContext(), VirusScanAllActivity.class ) );
  }
}
