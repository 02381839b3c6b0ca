/*
 * Polls network and traffic state for the real-time monitoring screen. It first passes the current
 * network type to the monitor view. With no network, it sends message 1 to the UI handler and
 * stops. Otherwise it reads the traffic map and swaps tip for list on the first non-empty map. It
 * then sends message 0, reloads the app list, and posts a refresh when that list has entries.
 */
package com.sydarix.businesslogicproject.app.activity;

import com.sydarix.common.BaseRunnable;
import com.sydarix.common.CommonUtils;

final class MonitorUpdateTask extends BaseRunnable {
  final com.sydarix.businesslogicproject.app.activity.TrafficRealTimeMonitoringActivity activity;

  MonitorUpdateTask( com.sydarix.businesslogicproject.app.activity.TrafficRealTimeMonitoringActivity activity ) {
    this.activity = activity;
  }

  @Override
  public void execute() {
    int mType = CommonUtils.getNetworkType( this.activity.getApplicationContext() );
    // Here −1 is handled as no connection, and the stored traffic map and app list are left as
    // they were.
    if ( mType == -1 ) {
      this.activity.monitorView.setNetworkType( mType );
      CommonUtils.sendMessage( this.activity.uiHandler, 1 );
    } else {
      this.activity.monitorView.setNetworkType( mType );
      this.activity.trafficMap = this.activity.trafficManager.getTrafficMap();
      if ( this.activity.isFirstLoad ) {
        if ( this.activity.trafficMap != null && this.activity.trafficMap.size() > 0 ) {
          TrafficRealTimeMonitoringActivity.clearFirstLoad( this.activity, false );
          this.activity.uiHandler.post( new com.sydarix.businesslogicproject.app.activity.MonitorUiRunnable( this ) );
        }
      }
      if ( this.activity.trafficMap != null ) {
        CommonUtils.sendMessage( this.activity.uiHandler, 0 );
        this.activity.appList = this.activity.trafficManager.getApplications();
        if ( this.activity.appList.size() > 0 ) {
          TrafficRealTimeMonitoringActivity.postRefresh( this.activity );
        }
      }
    }
  }
}
