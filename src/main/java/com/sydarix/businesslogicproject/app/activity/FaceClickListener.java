package com.sydarix.businesslogicproject.app.activity;

import android.view.View;

/**
 * The picture in the title bar opens or closes the sidebar; the first time it also shows the
 * sidebar's guide.
 */
final class FaceClickListener implements View.OnClickListener {
	final DialTrafficActivity activity;

	FaceClickListener(DialTrafficActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View view) {
		// The guide shows only while the home sits at x 0 and the guide was never dismissed.
		if (activity.homeView.getX() == 0 && DialTrafficActivity.isSidebarFirstLoad(activity)) {
			activity.guidanceIcon.setVisibility(View.VISIBLE);
		}
		activity.homeView.settleSlide();
	}
}
