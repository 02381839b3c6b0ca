/*
 * Turns the stored data-enabled preference off through LoginPreferences, then closes the drain
 * dialog. The write comes before finish so it is done before the activity goes away.
 */
package com.sydarix.businesslogicproject.app.activity;

import android.content.Context;
import android.view.View;

import com.sydarix.common.LoginPreferences;

final class DrainDialogSetOptionFalseListener implements View.OnClickListener {

	private final Context context;
	final DrainDialogActivity drainDialogActivity;

	DrainDialogSetOptionFalseListener(
			DrainDialogActivity drainDialogActivity, Context context) {
		this.drainDialogActivity = drainDialogActivity;
		this.context = context;
	}

	public final void onClick(View view) {
		LoginPreferences.setDataEnabled(context, false);
		drainDialogActivity.finish();
	}
}
