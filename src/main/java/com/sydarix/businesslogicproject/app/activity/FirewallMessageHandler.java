/*
 * Switches the firewall ranking screen between its list and its reminder text according to the
 * message's arg1. One code builds a new AppFirewallAdapter from the activity's current rankList
 * and rankType, shows the list and hides the progress bar. Two other codes hide the list and show
 * the reminder text. Any other arg1 changes nothing.
 */
package com.sydarix.businesslogicproject.app.activity;

import com.sydarix.businesslogicproject.app.adapter.AppFirewallAdapter;

final class FirewallMessageHandler extends android.os.Handler {
  final TrafficRankFirewallActivity activity;

  FirewallMessageHandler( final TrafficRankFirewallActivity activity ) {
    this.activity = activity;
  }

  @Override
  public final void handleMessage( android.os.Message event ) {
    super.handleMessage( event );
    if ( event.arg1 == 0x2222 ) {
      this.activity.listView.setVisibility( android.view.View.VISIBLE );
      // Stored on the activity so that FirewallDataReceiver can push later lists into this
      // adapter.
      this.activity.adapter = new AppFirewallAdapter( this.activity, this.activity.rankList, this.activity.rankType );
      this.activity.listView.setAdapter( this.activity.adapter );
      this.activity.progressBar.setVisibility( android.view.View.GONE );
    } else if ( event.arg1 == 0x1111 ) {
      this.activity.listView.setVisibility( android.view.View.GONE );
      this.activity.reminderText.setVisibility( android.view.View.VISIBLE );
    } else if ( event.arg1 == 0x3333 ) {
      this.activity.listView.setVisibility( android.view.View.GONE );
      this.activity.reminderText.setVisibility( android.view.View.VISIBLE );
    }
  }
}
