/*
 * A ScrollView that always reports touch events as consumed. When a gesture detector is set, each
 * dispatched event goes to it first.
 */
package com.sydarix.businesslogicproject.app.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.ScrollView;

public class MyScrollView extends ScrollView {

	public MyScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public MyScrollView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	/**
	 * Package-private and null unless assigned; while it is null, events go straight to the
	 * ScrollView.
	 */
	GestureDetector gestureDetector;// 手势识别器

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		super.onTouchEvent(event);
		// Returning true whatever the superclass returns keeps this view as the target for the
		// rest of the gesture.
		return true;
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent event) {
		if (gestureDetector != null) {
			gestureDetector.onTouchEvent(event);
		}
		super.dispatchTouchEvent(event);
		return true;
	}
}
