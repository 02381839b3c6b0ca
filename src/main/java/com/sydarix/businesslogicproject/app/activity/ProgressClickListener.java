/*
 * Toggles the date layout of the given TrafficProgressView on each click; the clicked view itself
 * is not used, so each instance serves the one progress view it was built with.
 */
package com.sydarix.businesslogicproject.app.activity;

import com.sydarix.businesslogicproject.app.view.TrafficProgressView;

final class ProgressClickListener implements android.view.View.OnClickListener {
  final TrafficPackageDetailActivity1 activity;

  private final TrafficProgressView progressView;

  ProgressClickListener( TrafficPackageDetailActivity1 activity, final TrafficProgressView progressView ) {
    this.activity = activity;
    this.progressView = progressView;
  }

  @Override
  public final void onClick( android.view.View event ) {
    this.progressView.toggleDateLayout();
  }
}
