/*
 * Runs the ad scanner's file setup and sends handler message 1 before it starts and message 3
 * after it returns.
 */
package com.sydarix.businesslogicproject.app.activity;

final class AdLoadRunnable implements Runnable {
	
	final AdActivity owner;
	
	AdLoadRunnable(AdActivity owner) {
		this.owner = owner;
	}

	@Override
	public final void run() {
	    owner.handler.sendEmptyMessage(1);
        owner.adScanner.initFiles();
        owner.handler.sendEmptyMessage(3);
	}
}
