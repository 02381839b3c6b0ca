/*
 * Click listener that closes the owning traffic center screen by finishing the activity on any
 * click.
 */
package com.sydarix.businesslogicproject.app.activity;

import android.view.View;

final class CloseClickListener implements android.view.View.OnClickListener {

	final OrderTrafficCenter owner;
	
	CloseClickListener(OrderTrafficCenter owner) {
		this.owner = owner;
	}
	
	@Override
	public final void onClick(View v) {
		owner.finish();

	}
}
