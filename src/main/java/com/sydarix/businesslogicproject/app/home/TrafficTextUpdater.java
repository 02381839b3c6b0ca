/*
 * Reads the carrier name from TrafficSource, then posts a TrafficTextSetter to the fragment's
 * handler to display it.
 */
package com.sydarix.businesslogicproject.app.home;

import com.sydarix.businesslogicproject.service.TrafficSource;

final class TrafficTextUpdater implements Runnable {
  final TrafficFragment2 owner;
  
  TrafficTextUpdater(TrafficFragment2 fragment2) {
    this.owner = fragment2;
  }
  
  public final void run()
  {
    String str = TrafficSource.getInstance(this.owner.context).getCarrierName();
    this.owner.handler.post(new TrafficTextSetter(this, str));
  }
}
