package com.sydarix.common;

import java.util.Timer;
import java.util.TimerTask;

/**
 * A task that runs execute() on its own timer thread, once after a delay or repeatedly, until
 * stopped.
 */
public abstract class BaseRunnable {

	private Timer timer;

	protected abstract void execute();

	public synchronized void start(long delay) {
		newTimer().schedule(newTask(), delay);
	}

	public synchronized void start(long delay, long period) {
		newTimer().schedule(newTask(), delay, period);
	}

	/** Cancels the pending and the repeating runs; a run under way finishes. */
	public synchronized void stop() {
		if (timer != null) {
			timer.cancel();
			timer = null;
		}
	}

	private Timer newTimer() {
		// Each start cancels the previous timer, so at most one schedule is live per instance.
		stop();
		// A daemon thread, so a pending run does not keep the process alive. It is named after the
		// subclass.
		timer = new Timer(getClass().getSimpleName(), true);
		return timer;
	}

	private TimerTask newTask() {
		return new TimerTask() {
			@Override
			public void run() {
				execute();
			}
		};
	}
}
