package com.sydarix.businesslogicproject.app.activity;

import android.view.View;

/**
 * Closes the first-run guide over the home and remembers that it was seen.
 */
final class DearThreeClickListener implements View.OnClickListener {
	final DialTrafficActivity activity;

	DearThreeClickListener(DialTrafficActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View view) {
		// Hides the guide that was tapped, then records it as seen so it is not shown again.
		view.setVisibility(View.GONE);
		DialTrafficActivity.markAppFirstLoadDone(activity, true);
	}
}
