/*
 * Runs one alarm wakeup off the broadcast thread: it first posts the next alarm, so the loop
 * continues even if this wakeup fails, then, under the manager's lock and only if started and not
 * paused, asks the connection to heartbeat or reopen.
 */
package com.pelvania.c2u.push;

import com.pelvania.c2u.util.Logger;

final class WakeupTask implements Runnable {

	final PushManager.WakeupEventReceiver receiver;
	WakeupTask(PushManager.WakeupEventReceiver receiver) {
		this.receiver = receiver;
	}

	@Override
	public final void run() {
		PushManager manager = receiver.getOuter();
		manager.scheduleWakeup("receive wakeup alarm");
		if (manager.connection != null) {
			manager.lock.lock();
			try {
				if (manager.started && !manager.paused) {
					if (manager.connection != null) {
						manager.connection.wakeup();
					} else {
						Logger.debug("PushManager$WakeupEventReceiver::onReceive","pushConnection null");
					}
				}
			} catch (Throwable e) {
				Logger.error("PushManager", "onWakeup err", e);
			} finally {
				manager.lock.unlock();
			}
		}
	}
}
