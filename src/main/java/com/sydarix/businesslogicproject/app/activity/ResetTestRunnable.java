/*
 * Posted by the watchdog at the end of every run; it asks NetAkey to post the result.
 */
package com.sydarix.businesslogicproject.app.activity;

final class ResetTestRunnable implements Runnable {

	final NetMonitorRunnable owner;
	
	ResetTestRunnable(NetMonitorRunnable owner) {
		this.owner = owner;
	}

	@Override
	public final void run() {
		owner.owner.owner.postResult();
	}
}
