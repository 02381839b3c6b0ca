package com.sydarix.businesslogicproject.app.activity;

final class DelayedStartRunnable implements Runnable {
  final AppUninstallTask owner;

  DelayedStartRunnable( AppUninstallTask owner ) {
    this.owner = owner;
  }

  @Override
  public void run() {
    // Starts the host's worker thread; calling start on a thread that has already started throws.
    this.owner.host.worker.start();
  }
}
