/*
 * Quintic ease-out, f(t) = (t-1)^5 + 1, so f(0)=0, f(1)=1 and f(0.5)=0.96875.
 */
package com.sydarix.businesslogicproject.app.view;

import android.view.animation.Interpolator;

final class QuinticEaseOutInterpolator implements Interpolator {

	 
	@Override
	public final float getInterpolation(final float t) {
		return ((t - 1) * (t - 1) * (t - 1) * (t - 1) * (t - 1)) + 1;
	}


}
