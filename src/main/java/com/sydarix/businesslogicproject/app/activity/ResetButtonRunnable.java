/*
 * Returns the test button to its idle state: stops any refresh animation, shows the refresh_5
 * image, relabels the button to test again and makes it clickable.
 */
package com.sydarix.businesslogicproject.app.activity;

import com.sydarix.businesslogicproject.R;

final class ResetButtonRunnable implements Runnable {

	final NetAkey owner;
	
	ResetButtonRunnable(NetAkey owner) {
		this.owner = owner;
	}

	@Override
	public final void run() {
		
		if (owner.refreshAnimation != null) {
			owner.refreshAnimation.stop();
        }
		
		owner.refreshImage.setImageResource(R.drawable.refresh_5);
        owner.actionButton.setText(R.string.test_again);
        owner.actionButton.setClickable(true);
	}
}
