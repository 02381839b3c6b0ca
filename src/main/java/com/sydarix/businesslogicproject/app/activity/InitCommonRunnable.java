/*
 * Re-initialises FirewallUtil for the firewall screen, calling reset before init with the
 * application context so each run clears and then sets it up, in that order.
 */
package com.sydarix.businesslogicproject.app.activity;

final class InitCommonRunnable implements Runnable {
  final com.sydarix.businesslogicproject.app.activity.TrafficRankFirewallActivity activity;

  InitCommonRunnable( com.sydarix.businesslogicproject.app.activity.TrafficRankFirewallActivity activity ) {
    this.activity = activity;
  }

  @Override
  public final void run() {
    com.sydarix.common.FirewallUtil.reset();
    com.sydarix.common.FirewallUtil.init( this.activity.getApplicationContext() );
  }
}
