/*
 * Click listener that opens MainActivity and then closes the LockActivity it was given.
 */
package com.sydarix.storetraffic;

import android.content.Intent;
import android.view.View;

/**
 * 
 * 返回主页面监听
 *
 */
final class ReturnToMainListener implements View.OnClickListener {

	final LockActivity activity;
	
    ReturnToMainListener(LockActivity activity) {
		super();
		this.activity=activity;
	}

	@Override
	public final void onClick(View v) {
        activity.startActivity(new Intent(activity.getApplicationContext(), MainActivity.class));
        // Finishing removes the lock screen from the back stack, so Back from the main screen does
        // not return to it.
        activity.finish();
    }
}
