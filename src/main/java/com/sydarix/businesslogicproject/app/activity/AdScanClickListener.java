/*
 * Opens AdScanAllActivity when the clicked view is tapped, building the intent from the monitoring
 * activity's application context and starting it through that activity.
 */
package com.sydarix.businesslogicproject.app.activity;

final class AdScanClickListener implements android.view.View.OnClickListener {
  final TrafficRealTimeMonitoringActivity activity;

  AdScanClickListener( final TrafficRealTimeMonitoringActivity activity ) {
    this.activity = activity;
  }

  @Override
  public final void onClick( android.view.View clickView ) {
    this.activity.startActivity( new android.content.Intent( this.activity.getApplicationContext(), AdScanAllActivity.class ) );
  }
}
