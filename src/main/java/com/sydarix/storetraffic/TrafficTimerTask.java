/*
 * TimerTask that hands each run to the service's handler as a TrafficLogTask over the same app
 * list.
 */
package com.sydarix.storetraffic;

import java.util.ArrayList;
import java.util.TimerTask;

final class TrafficTimerTask extends TimerTask {

    final StoreTrafficService data;
    
	private final ArrayList apps;

	TrafficTimerTask(StoreTrafficService storetrafficservice, ArrayList arraylist)
    {
        data = storetrafficservice;
        apps = arraylist;
    }

    @Override
    public final void run()
    {
        // Runs on the Timer's thread; posting moves the logging onto the handler's thread.
        data.handler.post(new TrafficLogTask(this, apps));
    }
}
