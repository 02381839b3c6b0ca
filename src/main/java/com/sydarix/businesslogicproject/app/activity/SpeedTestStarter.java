/*
 * Starts the speed test by launching the ping task and, in parallel, a watchdog thread that
 * enforces the timeout.
 */
package com.sydarix.businesslogicproject.app.activity;

final class SpeedTestStarter implements Runnable {

	final NetAkey owner;
	
	SpeedTestStarter(NetAkey owner) {
		this.owner = owner;
	}

	@Override
	public final void run() {

		 new PingTask(this).execute(new Void[0]);

        new Thread(new NetMonitorRunnable(this)).start();
	}
}
