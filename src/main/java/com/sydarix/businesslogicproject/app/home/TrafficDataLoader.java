/*
 * Fetches the traffic info stored under the "bz" key from TrafficSource, on whatever thread runs
 * this. It then posts a TrafficDataSetter to the fragment's handler, which applies the result to
 * the views.
 */
package com.sydarix.businesslogicproject.app.home;

import com.sydarix.businesslogicproject.bean.TrafficInfo;
import com.sydarix.businesslogicproject.service.TrafficSource;

final class TrafficDataLoader implements Runnable {
  final TrafficFragment2 owner;
  
  TrafficDataLoader(TrafficFragment2 fragment2) {
    this.owner = fragment2;
  }
  
  public final void run()
  {
    TrafficInfo localTrafficInfo = TrafficSource.getInstance(this.owner.context).getTrafficInfo("bz");
    this.owner.handler.post(new TrafficDataSetter(this, localTrafficInfo));
  }
}
