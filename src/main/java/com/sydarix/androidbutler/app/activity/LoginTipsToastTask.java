/*
 * Shows a given text as a short toast via the login screen's application context. LoginRequestTask
 * posts it to the activity handler so the toast is made on that handler's thread instead of the
 * network thread.
 */
package com.sydarix.androidbutler.app.activity;

import android.widget.Toast;

final class LoginTipsToastTask implements Runnable {

	final LoginRequestTask loginTask;

	private final String message;

	LoginTipsToastTask(LoginRequestTask loginTask, String message) {
		this.loginTask = loginTask;
		this.message = message;
	}

	@Override
	public final void run() {
		Toast.makeText(
				this.loginTask.loginClick.activity.getApplicationContext(),
				this.message, Toast.LENGTH_SHORT).show();
	}

}
