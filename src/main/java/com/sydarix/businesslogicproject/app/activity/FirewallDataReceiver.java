/*
 * On any broadcast, it reloads the ranking for the activity's rankType from TrafficDataProvider
 * and stores it in rankList. If an adapter already exists, it hands the new list to that adapter.
 * Otherwise the list waits until FirewallMessageHandler builds the adapter from rankList.
 */
package com.sydarix.businesslogicproject.app.activity;

final class FirewallDataReceiver extends android.content.BroadcastReceiver {
  final com.sydarix.businesslogicproject.app.activity.TrafficRankFirewallActivity activity;

  FirewallDataReceiver( com.sydarix.businesslogicproject.app.activity.TrafficRankFirewallActivity activity ) {
    this.activity = activity;
  }

  @Override
  public final void onReceive( final android.content.Context arg, android.content.Intent arg2 ) {
    this.activity.rankList = com.sydarix.businesslogicproject.service.TrafficDataProvider.getInstance( this.activity.getApplicationContext() ).getRecordsByType( this.activity.rankType );
    if ( this.activity.adapter != null ) {
      this.activity.adapter.setAppList( this.activity.rankList );
    }
  }
}
