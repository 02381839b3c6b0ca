/*
 * Runnable that passes one intent, together with its service and target, to
 * PushService.handleIntent; any Throwable raised, errors included, is logged instead of escaping
 * run.
 */
package com.pelvania.c2u.service;

import android.app.Service;
import android.content.Intent;

import com.pelvania.c2u.util.Logger;

/**
 * Dispatches an intent to the push service and logs any error.
 */
final class PushCommandTask implements Runnable {

    final PushService service;
    private final Service target;
    private final Intent intent;

    PushCommandTask(PushService service, Service target, Intent intent) {
        this.service = service;
        this.target = target;
        this.intent = intent;
    }

    @Override
    public final void run() {
        try {
            PushService.handleIntent(service, target, intent);
        } catch (Throwable e) {
            Logger.log("PushService", "[jdoe]onHandleCommand error", e);
        }
    }

}
