/*
 * Does the same steps as HideSplashTask but holds the WelcomeActivity directly: it hides rangeView
 * and then calls enterApp, which needs the UI thread.
 */
package com.sydarix.androidbutler.app.activity;

import android.view.View;

final class HideWelcomeSplashTask implements Runnable {

	final WelcomeActivity activity;

	HideWelcomeSplashTask(WelcomeActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		this.activity.rangeView.setVisibility(View.GONE);
		this.activity.enterApp();
	}

}
