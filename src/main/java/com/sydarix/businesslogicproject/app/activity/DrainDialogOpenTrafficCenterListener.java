/*
 * Opens the traffic ordering screen for the drain dialog's button and finishes the dialog
 * afterwards. It behaves the same as the Alt variant.
 */
package com.sydarix.businesslogicproject.app.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.sydarix.businesslogicproject.bean.AppConfig;
import com.sydarix.businesslogicproject.bean.AppConfig.Province;

final class DrainDialogOpenTrafficCenterListener implements View.OnClickListener {

	private final Context context;
	final DrainDialogActivity drainDialogActivity;

	DrainDialogOpenTrafficCenterListener(DrainDialogActivity drainDialogActivity,
			Context context) {
		this.drainDialogActivity = drainDialogActivity;
		this.context = context;
	}

	public final void onClick(View view) {
		Intent intent;
		// The choice depends only on AppConfig.resolveProvince for this package. HE_NAN selects
		// the Henan screen, and any other province selects OrderTrafficCenter.
		if (AppConfig.resolveProvince(drainDialogActivity.getPackageName()) == Province.HE_NAN)
			intent = new Intent(context, HnOrderTrafficCenter.class);
		else
			intent = new Intent(context, OrderTrafficCenter.class);
		// NEW_TASK is added before the start, and the dialog finishes right after it.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		drainDialogActivity.startActivity(intent);
		drainDialogActivity.finish();
	}
}
