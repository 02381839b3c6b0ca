/*
 * Opens AdScanAllActivity when the view it is set on is clicked, building the intent from
 * AdActivity's application context.
 */
package com.sydarix.businesslogicproject.app.activity;

import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;

final class AdActivityScanClick implements OnClickListener {

	final AdActivity activity;

	AdActivityScanClick(final AdActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(final View v) {
		activity.startActivity(new Intent(activity.getApplicationContext(),
				AdScanAllActivity.class));
	}
}
