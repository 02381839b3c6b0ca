/*
 * A tap on a thumbnail asks the navigation activity to show the web page for this listener's
 * window.
 */
package com.sydarix.businesslogicproject.app.home;

import android.view.View;

final class ThumbnailClickListener implements View.OnClickListener {
  final WindowThumbnailFragment.ThumbnailAdapter adapter;
  /**
   * This is the absolute window index across all pages, not the cell's place within its grid page.
   */
  private final int position;
  
  ThumbnailClickListener(WindowThumbnailFragment.ThumbnailAdapter adapter, int position) {
    this.adapter = adapter;
    this.position = position;
  }
  
  public final void onClick(View paramView)
  {
    adapter.fragment.activity.showWebPage(position);
  }
}
