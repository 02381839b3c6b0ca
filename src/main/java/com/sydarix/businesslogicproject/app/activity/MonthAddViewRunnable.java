/*
 * Posted to MonthActivity's handler after the chart is built, it adds the view returned by
 * trafficHistory's a_ to the container. Any exception is printed and no view is added.
 */
package com.sydarix.businesslogicproject.app.activity;

import android.view.ViewGroup;

/**
 * 添加月使用量的view
 */
final class MonthAddViewRunnable implements Runnable {

	final MonthLoadRunnable parent;
	private final ViewGroup container;

	MonthAddViewRunnable(final MonthLoadRunnable parent,
			final ViewGroup container) {
		this.parent = parent;
		this.container = container;
	}

	@Override
	public final void run() {
		try {
			container.addView(parent.activity.trafficHistory
					.a_(parent.activity));
		} catch (final Exception e) {
			e.printStackTrace();
		}
	}
}
