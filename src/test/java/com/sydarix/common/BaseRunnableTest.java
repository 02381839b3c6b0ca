package com.sydarix.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.Test;

public class BaseRunnableTest {

	static final class Counter extends BaseRunnable {
		final AtomicInteger runs = new AtomicInteger();
		final CountDownLatch latch;

		Counter(int expected) {
			latch = new CountDownLatch(expected);
		}

		@Override
		protected void execute() {
			runs.incrementAndGet();
			latch.countDown();
		}
	}

	@Test
	public void repeatsUntilStopped() throws InterruptedException {
		Counter task = new Counter(3);
		// Three runs are awaited before stopping, so the task must repeat; a single run leaves the
		// latch above zero and the wait fails after five seconds.
		task.start(0L, 20L);
		assertTrue(task.latch.await(5, TimeUnit.SECONDS));
		task.stop();
		int runs = task.runs.get();
		// The count is read after stop and again 200 ms later, so any run after stop fails the
		// test.
		Thread.sleep(200);
		assertEquals(runs, task.runs.get());
	}

	@Test
	public void delayedStartRunsOnceAndStopCancelsIt() throws InterruptedException {
		Counter once = new Counter(1);
		once.start(30L);
		assertTrue(once.latch.await(5, TimeUnit.SECONDS));
		Thread.sleep(200);
		assertEquals(1, once.runs.get());

		Counter cancelled = new Counter(1);
		cancelled.start(300L);
		cancelled.stop();
		// 500 ms outlasts the 300 ms delay, so the count stays 0 only if stop cancelled the
		// pending run.
		Thread.sleep(500);
		assertEquals(0, cancelled.runs.get());
	}
}
