package com.sydarix.businesslogicproject.app.activity;

final class DelayedStartRunnable implements Runnable {
  final AppUninstallTask owner;

  DelayedStartRunnable( AppUninstallTask owner ) {
    this.owner = owner;
  }

  @Override
  public void run() {
    // The package is gone, so the screen shows it as uninstalled, as the virus scan screen does.
    this.owner.host.activity.showUninstalled();
  }
}
