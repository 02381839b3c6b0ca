package com.sydarix.androidbutler.app.activity;

/**
 * Same as HideSplashTask, but holds the activity directly.
 */
final class HideWelcomeSplashTask implements Runnable {

	final WelcomeActivity activity;

	HideWelcomeSplashTask(WelcomeActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		this.activity.rangeView.setVisibility(8);
		this.activity.enterApp();
	}

}
