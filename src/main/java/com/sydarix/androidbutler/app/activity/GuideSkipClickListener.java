/*
 * Closes the guide activity on click without writing any preference or starting another screen.
 */
package com.sydarix.androidbutler.app.activity;

import android.view.View;

final class GuideSkipClickListener implements View.OnClickListener {

	final GuidePageActivity activity;

	GuideSkipClickListener(GuidePageActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		this.activity.finish();
	}

}
