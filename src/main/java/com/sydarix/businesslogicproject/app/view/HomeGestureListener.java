/*
 * Turns scroll gestures on MyHomeView into either a pull-down of the refresh header or a
 * horizontal slide of the whole view, and settles an open slide on a single tap. It reads and
 * writes MyHomeView's fields directly, including the down event the view stored when the gesture
 * began.
 */
package com.sydarix.businesslogicproject.app.view;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.LinearLayout;

import com.sydarix.businesslogicproject.R;

final class HomeGestureListener extends GestureDetector.SimpleOnGestureListener {

	final MyHomeView outer;
	 
	HomeGestureListener(final MyHomeView myHomeView) {
		super();
		outer = myHomeView;
	}

	@Override
	public final boolean onDown(final MotionEvent e) {
		// Returning true marks the down as handled; a view whose touch handling returns false for
		// ACTION_DOWN gets no further events of that gesture.
		return true;
	}

	 
	@Override
	public final boolean onScroll(final MotionEvent e1, final MotionEvent e2, final float distanceX,
			final float distanceY) {
		final MotionEvent downEvent = outer.downEvent;

		try{
			outer.initRefreshViews();
			if(outer.mainLayout == null){
				outer.mainLayout = (LinearLayout) outer.findViewById(R.id.home_main);
			}
			// The main layout's height is pinned to its first nonzero measured height, so it keeps
			// that size while the header above it grows.
			if(outer.mainHeight == 0){
				outer.mainHeight = outer.mainLayout.getHeight();
				if(outer.mainHeight != 0){
					LinearLayout.LayoutParams mainParams = (LinearLayout.LayoutParams) outer.mainLayout.getLayoutParams();
					mainParams.height = outer.mainHeight;
				}
			}
			final float newx = outer.getX() + e2.getX() - downEvent.getX();
			final float newy = e2.getRawY() - downEvent.getRawY();
			final LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) outer.refreshLayout.getLayoutParams();
			// A pull counts as vertical only when the downward distance is more than twice the
			// horizontal one, the view is not slid, and it exceeds 10 px; with refreshMaxHeight at
			// 150, a 200 px pull gives a 150 px header, and the header only grows during a drag.
			if(newy > (e2.getRawX() - downEvent.getRawX())*2 && outer.getX() == 0 && newy > 10){
				int height = (int) newy;
				if(newy > outer.refreshMaxHeight){
					height = outer.refreshMaxHeight;
				}
				if(layoutParams.height < height){
					layoutParams.height = height;
				}
				outer.refreshLayout.setLayoutParams(layoutParams);
				outer.requestLayout();
			}else{
				// The slide stays between 0 and slideOffset, and moves only while the header is
				// almost closed, under 5 px.
				if(newx >= 0 && newx <= outer.slideOffset && layoutParams.height < 5){
					outer.setX(newx);
				}
			}
		}catch(final Exception e){
			e.printStackTrace();
		}

		return false;
	}

	 
	@Override
	public final boolean onSingleTapConfirmed(final MotionEvent e) {
		if(outer.getX() > 0){
			outer.settleSlide();
		}
		return false;
	}

	 
	@Override
	public final boolean onSingleTapUp(final MotionEvent e) {
		return false;
	}

}
