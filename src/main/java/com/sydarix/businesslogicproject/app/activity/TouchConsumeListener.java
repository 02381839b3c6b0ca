/*
 * Returns true for every touch event, so the event counts as handled and the view's own touch
 * handling is skipped.
 */
package com.sydarix.businesslogicproject.app.activity;

final class TouchConsumeListener implements android.view.View.OnTouchListener {
  final TrafficPlanActivity activity;

  TouchConsumeListener( final TrafficPlanActivity activity ) {
    this.activity = activity;
  }

  @Override
  public boolean onTouch( final android.view.View arg, android.view.MotionEvent arg2 ) {
    return true;
  }
}
