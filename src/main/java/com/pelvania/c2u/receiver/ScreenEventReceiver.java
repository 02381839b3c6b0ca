/*
 * Hands each received broadcast to TaskExecutor.executeSingle as a ScreenEventTask, so the
 * handling happens in the task rather than in onReceive.
 */
package com.pelvania.c2u.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.pelvania.c2u.util.TaskExecutor;

public class ScreenEventReceiver extends BroadcastReceiver {
	@Override
	public void onReceive(Context context, Intent intent) {
		TaskExecutor.executeSingle(new ScreenEventTask(this, intent));
	}
}
