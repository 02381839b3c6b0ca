package com.sydarix.businesslogicproject.app.view;

import android.view.View;

/**
 * Hides the home view's refresh image when posted.
 */
final class HideViewRunnable implements Runnable {
	final FloatWindowPostTask task;

	HideViewRunnable(final FloatWindowPostTask floatWindowPostTask) {
		super();
		task = floatWindowPostTask;
	}

	@Override
	public final void run() {
		
		// Reached through the task's owner, so that owner's homeView must already exist.
		task.owner.homeView.refreshImage.setVisibility(View.GONE);
	}
}
