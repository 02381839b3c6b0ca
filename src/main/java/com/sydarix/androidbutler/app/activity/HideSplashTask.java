/*
 * Posted by WelcomeLoginTask on the auto-start path. It hides the welcome activity's rangeView and
 * then calls enterApp, so it has to run on the UI thread.
 */
package com.sydarix.androidbutler.app.activity;

import android.view.View;

final class HideSplashTask implements Runnable {

	final WelcomeLoginTask welcomeTask;

	HideSplashTask(WelcomeLoginTask welcomeTask) {
		this.welcomeTask = welcomeTask;
	}

	@Override
	public final void run() {
		this.welcomeTask.activity.rangeView.setVisibility(View.GONE);
		this.welcomeTask.activity.enterApp();
	}

}
