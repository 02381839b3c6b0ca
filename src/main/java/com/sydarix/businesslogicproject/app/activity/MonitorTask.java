/*
 * Checks the monitoring activity's stateCode while holding a lock on it. When the code is zero or
 * below, it asks the activity to post its reset-and-stop step.
 */
package com.sydarix.businesslogicproject.app.activity;

import com.sydarix.common.BaseRunnable;

final class MonitorTask extends BaseRunnable {
  final com.sydarix.businesslogicproject.app.activity.TrafficRealTimeMonitoringActivity activity;

  MonitorTask( com.sydarix.businesslogicproject.app.activity.TrafficRealTimeMonitoringActivity activity ) {
    this.activity = activity;
  }

  @Override
  protected void execute() {
    synchronized ( this.activity.stateCode ) {
      if ( this.activity.stateCode <= 0 ) {
        TrafficRealTimeMonitoringActivity.postResetAndStop( this.activity );
      }
    }
  }
}
