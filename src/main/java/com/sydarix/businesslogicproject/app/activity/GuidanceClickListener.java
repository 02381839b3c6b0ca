package com.sydarix.businesslogicproject.app.activity;

import android.view.View;

/**
 * Closes the first-run guide over the sidebar and remembers that it was seen.
 */
final class GuidanceClickListener implements View.OnClickListener {
	final DialTrafficActivity activity;

	GuidanceClickListener(DialTrafficActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View view) {
		// Hides the tapped guide and records it, so isSidebarFirstLoad no longer shows it.
		view.setVisibility(View.GONE);
		DialTrafficActivity.markSidebarFirstLoadDone(activity, true);
	}
}
