/*
 * Finishes MainActivity when the dialog this listener is attached to is cancelled, for example by
 * the back key.
 */
package com.sydarix.businesslogicproject.app.activity;

import android.content.DialogInterface;
import android.content.DialogInterface.OnCancelListener;

final class MainActivityCancelListener implements OnCancelListener {
	final MainActivity activity;

	MainActivityCancelListener(final MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onCancel(final DialogInterface dialog) {
		activity.finish();

	}
}
