/*
 * Posted by MonitorUpdateTask when the first non-empty traffic map arrives; it hides the tip
 * layout and shows the traffic list on the UI handler's thread.
 */
package com.sydarix.businesslogicproject.app.activity;

final class MonitorUiRunnable implements Runnable {
  final com.sydarix.businesslogicproject.app.activity.MonitorUpdateTask owner;

  MonitorUiRunnable( com.sydarix.businesslogicproject.app.activity.MonitorUpdateTask owner ) {
    this.owner = owner;
  }

  @Override
  public void run() {
    this.owner.activity.tipLayout.setVisibility( android.view.View.GONE );
    this.owner.activity.listView.setVisibility( android.view.View.VISIBLE );
  }
}
