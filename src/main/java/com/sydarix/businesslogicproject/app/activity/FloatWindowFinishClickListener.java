/*
 * Closes the floating traffic window by finishing FloatWindowDialogActivity when its button is
 * tapped. Nothing else changes.
 */
package com.sydarix.businesslogicproject.app.activity;

import android.view.View;

final class FloatWindowFinishClickListener implements View.OnClickListener {

	final FloatWindowDialogActivity floatWindowActivity;

	FloatWindowFinishClickListener(FloatWindowDialogActivity floatWindowActivity) {
		this.floatWindowActivity = floatWindowActivity;
	}

	public final void onClick(View view) {
		floatWindowActivity.finish();
	}
}
