/*
 * Hides the activity's view field with GONE, so it takes no layout space, while
 * FloatWindowDialogActivity itself stays open.
 */
package com.sydarix.businesslogicproject.app.activity;

import android.view.View;

final class FloatWindowHideClickListener implements View.OnClickListener {

	final FloatWindowDialogActivity floatWindowActivity;

	FloatWindowHideClickListener(FloatWindowDialogActivity floatWindowActivity) {
		this.floatWindowActivity = floatWindowActivity;
	}

	public final void onClick(View view) {
		floatWindowActivity.view.setVisibility(View.GONE);
	}
}
