package com.sydarix.businesslogicproject.app.activity;

import android.widget.ListView;

import com.sydarix.common.CommonUtils;

/**
 * Brings both the chart and the day list to today's position once the task runs.
 */
final class ListScrollRunnable implements Runnable {
  final TrafficDayScrollWaitTask owner;

  private final ListView listView;

  ListScrollRunnable( TrafficDayScrollWaitTask owner, final ListView listView ) {
    this.owner = owner;
    this.listView = listView;
  }

  @Override
  public final void run() {
    // Smooth scrolling is turned off first, so the following scroll is not animated.
    owner.activity.scrollContainer.setSmoothScrollingEnabled( false );
    // scroll in proportion to the current day, keeping a few days visible before it
    owner.activity.scrollContainer.smoothScrollTo( (int) ( owner.activity.scrollContainer.getScrollRange() * ( ( (float) ( CommonUtils.getDayOfMonth() - 4 ) ) / CommonUtils.getDaysInMonth() * 1.0f ) ), 0 );
    // Only the list jumps to today's row; the index is zero-based, so day 1 maps to row 0.
    this.listView.setSelectionFromTop( CommonUtils.getDayOfMonth() - 1, 0 );
  }
}
