package com.sydarix.businesslogicproject.app.activity;

import android.view.View;

/**
 * The sign-in button of the sidebar.
 */
final class CheckInClickListener implements View.OnClickListener {
	final DialTrafficActivity activity;

	CheckInClickListener(DialTrafficActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View view) {
		// All sign-in work is in the activity; this only forwards the tap.
		activity.beginSign();
	}
}
