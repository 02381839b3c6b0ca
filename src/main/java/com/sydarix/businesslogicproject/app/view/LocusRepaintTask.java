/*
 * Timer task that resets the view and requests a redraw through postInvalidate, which may be
 * called off the UI thread.
 */
package com.sydarix.businesslogicproject.app.view;

import java.util.TimerTask;

final class LocusRepaintTask extends TimerTask {
	final LocusPassWordView outer;

	LocusRepaintTask(final LocusPassWordView locusPassWordView) {
		super();
		outer = locusPassWordView;
	}

	@Override
	public final void run() {
		outer.reset();
		outer.postInvalidate();
	}
}
