/*
 * A tap on a thumbnail's delete button removes that window's web view through the activity's web
 * fragment.
 */
package com.sydarix.businesslogicproject.app.home;

import android.view.View;

final class ThumbnailDeleteListener implements View.OnClickListener {
  final WindowThumbnailFragment.ThumbnailAdapter adapter;
  private final int position;
  
  ThumbnailDeleteListener(WindowThumbnailFragment.ThumbnailAdapter adapter, int position) {
    this.adapter = adapter;
    this.position = position;
  }
  
  public final void onClick(View paramView)
  {
    this.adapter.fragment.activity.getWebFragment().removeWebView(position);
    // Refreshing afterwards lets each page adapter recount and drops pages that are now empty.
    this.adapter.fragment.refreshThumbnails();
  }
}
