package com.sydarix.businesslogicproject.app.view;

import com.sydarix.common.BaseRunnable;

/**
 * 在悬浮窗视图上投递任务
 *
 */
final class FloatWindowPostTask extends BaseRunnable {

	FloatWindowPostTask(FloatWindowView.FloatWindowHandler handler) {
		super();
		this.handler = handler;
	}

	final FloatWindowView.FloatWindowHandler handler;

	@Override
	protected final void execute() {
		// Hiding is posted to the close button so it runs on that view's UI thread.
		handler.floatWindowView.closeButton.post(new HideViewRunnable(this));
	}
}
