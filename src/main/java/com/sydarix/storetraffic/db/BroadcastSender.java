/*
 * Wraps sending a broadcast whose intent carries only the given action.
 */
package com.sydarix.storetraffic.db;

import android.content.Context;
import android.content.Intent;

public final class BroadcastSender {

	/**
	 * Builds an implicit intent with no extras or target component, so any receiver registered for
	 * this action string gets it.
	 */
	public static void sendAction(Context context, String action) {
		context.sendBroadcast(new Intent(action));
	}
}
