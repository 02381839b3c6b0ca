/*
 * This is the runnable posted by TrafficTextUpdater; it writes the fetched carrier name into the
 * fragment's carrier text.
 */
package com.sydarix.businesslogicproject.app.home;

final class TrafficTextSetter implements Runnable {
  final TrafficTextUpdater owner;
  private final String text;
  
  TrafficTextSetter(TrafficTextUpdater updater, String text) {
    this.owner = updater;
    this.text = text;
  }
  
  public final void run()
  {
    owner.owner.carrierNameText.setText(text);
  }
}
