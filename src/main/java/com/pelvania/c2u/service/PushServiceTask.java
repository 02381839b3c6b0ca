package com.pelvania.c2u.service;

/**
 * Runs a controller action of the push service.
 */
final class PushServiceTask implements Runnable {

    final PushService service;

    PushServiceTask(PushService service) {
        this.service = service;
    }

    @Override
    public final void run() {
        // The controller is static, so every task drives the same controller.
        PushService.controller.stop();
    }

}
