/*
 * Loads bus groups from ProductStore into the center's trafficItems, then sends message 1 to the
 * center's handler so the list can be shown.
 */
package com.sydarix.businesslogicproject.app.activity;

import android.os.Message;

import com.sydarix.businesslogicproject.repository.ProductStore;

/**
 * 数据加载
 */
final class HnOrderLoadRunnable implements Runnable {

	final HnOrderTrafficCenter center;

	HnOrderLoadRunnable(final HnOrderTrafficCenter center) {
		this.center = center;
	}

	@Override
	public final void run() {
		center.trafficItems = ProductStore.getInstance(
				center.getApplicationContext()).findBusGroups();
		// The message is sent after the assignment, so the handler sees the loaded list, or null.
		Message.obtain(center.handler, 1)
				.sendToTarget();
	}
}
