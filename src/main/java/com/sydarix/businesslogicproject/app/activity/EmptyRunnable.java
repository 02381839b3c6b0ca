/*
 * Runnable whose run does nothing; it only keeps a reference to its owner.
 */
package com.sydarix.businesslogicproject.app.activity;

final class EmptyRunnable implements Runnable {

	final NetMonitorRunnable owner;
	
	EmptyRunnable(NetMonitorRunnable owner) {
		this.owner = owner;
	}

	@Override
	public final void run() {
	}
}
