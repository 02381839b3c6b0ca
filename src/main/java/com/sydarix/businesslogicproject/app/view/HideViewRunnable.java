/*
 * Reaches the close button through task.handler.floatWindowView, so each must be non-null when it
 * runs; GONE also frees the button's layout space.
 */
package com.sydarix.businesslogicproject.app.view;

import android.view.View;

/**
 * Hides the floating window's close button when posted.
 */
final class HideViewRunnable implements Runnable {
	final FloatWindowPostTask task;

	HideViewRunnable(final FloatWindowPostTask floatWindowPostTask) {
		super();
		task = floatWindowPostTask;
	}

	@Override
	public final void run() {
		task.handler.floatWindowView.closeButton.setVisibility(View.GONE);
	}
}
