/*
 * Shows a given text as a short toast via the welcome activity's application context.
 * WelcomeLoginTask posts it to the activity handler so the toast is created there instead of on
 * the worker thread.
 */
package com.sydarix.androidbutler.app.activity;

import android.widget.Toast;

final class ShowTipsToastTask implements Runnable {

	final WelcomeLoginTask welcomeTask;

	private final String message;

	ShowTipsToastTask(WelcomeLoginTask welcomeTask, String message) {
		this.welcomeTask = welcomeTask;
		this.message = message;
	}

	@Override
	public final void run() {
		Toast.makeText(this.welcomeTask.activity.getApplicationContext(),
				this.message, Toast.LENGTH_SHORT).show();
	}

}
