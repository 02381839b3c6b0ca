/*
 * Scrolls a ScrollView to the bottom of its content using the measured heights of both views, and
 * does nothing if either is null.
 */
package com.sydarix.businesslogicproject.app.activity;

import android.view.View;
import android.widget.ScrollView;

final class ScrollToBottomRunnable implements Runnable {

	private final View contentView;
	private final ScrollView scrollView;

	ScrollToBottomRunnable(ScrollView scrollView, View contentView) {
		this.scrollView = scrollView;
		this.contentView = contentView;
	}

	public final void run() {
		if (scrollView != null && contentView != null) {
			int length = contentView.getMeasuredHeight()
					- scrollView.getMeasuredHeight();
			// Content shorter than the view, for example 300 against 500, gives -200, which is
			// clamped to 0 so the view stays at the top.
			if (length < 0) {
				length = 0;
			}
			scrollView.scrollTo(0, length);
		}
	}
}
