/*
 * Handles message 1, sent after the bus groups load, by putting a new OrderAdapter over
 * trafficItems on the center's list; other codes are ignored.
 */
package com.sydarix.businesslogicproject.app.activity;

import android.os.Handler;
import android.os.Message;

/**
 * 流量中心Handler
 */
final class HnOrderTrafficCenterHandler extends Handler {

	final HnOrderTrafficCenter center;

	HnOrderTrafficCenterHandler(final HnOrderTrafficCenter center) {
		this.center = center;
	}

	@Override
	public final void handleMessage(final Message msg) {
		switch (msg.what) {
		case 1:
			// A null list leaves the list view without a new adapter.
			if (center.trafficItems != null) {
				center.listView.setAdapter(center.new OrderAdapter(
						center.getApplicationContext(), center.trafficItems));
			}
			break;
		default:
			break;
		}
	}

}
