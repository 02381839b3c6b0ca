/*
 * Runs a deferred push-service restart or resume, but only if no later system event has replaced
 * the one that scheduled it. The scheduling task stores a time marker in
 * SystemEventReceiver.lastEventTime under eventLock, and this task compares its own marker under
 * the same lock. A newer event therefore makes older pending tasks return without effect.
 */
package com.pelvania.c2u.receiver;

import com.pelvania.c2u.service.PushService;

/**
 * Task for delayed operation.
 */
final class DelayedPushTask implements Runnable {

    final SystemEventReceiver receiver;
    private final long time;
    private final boolean start; // restart push, otherwise resume it
    private final String cause;

    DelayedPushTask(SystemEventReceiver receiver, long timeMarker, boolean startPushService, String cause) {
        this.receiver = receiver;
        this.time = timeMarker;
        this.start = startPushService;
        this.cause = cause;
    }

    @Override
    public final void run() {
        SystemEventReceiver.eventLock.lock();
        try {
            if (SystemEventReceiver.lastEventTime != time) {
                return;// stop if new event detected
            }
            if (SystemEventReceiver.lastEventTime != time) {
                return;// stop if new event detected
            }
            if (start) {
                PushService.restartPushService(cause);
            } else {
                PushService.resumePushService(cause);
            }
            // Resetting the marker to zero means no other task carrying this marker can act on it
            // again.
            SystemEventReceiver.lastEventTime = 0L;
        } finally {
            SystemEventReceiver.eventLock.unlock();
        }
    }

}
