/*
 * Broadcast receiver that asks FloatWindowDialogActivity to refresh its network state on every
 * broadcast it gets. The intent's action and extras are ignored.
 */
package com.sydarix.businesslogicproject.app.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

final class FloatWindowReceiver extends BroadcastReceiver {

	final FloatWindowDialogActivity floatWindowActivity;

	FloatWindowReceiver(FloatWindowDialogActivity floatWindowActivity) {
		this.floatWindowActivity = floatWindowActivity;
	}

	public final void onReceive(Context context, Intent intent) {
		floatWindowActivity.updateNetworkState();
	}
}
