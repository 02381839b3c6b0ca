/*
 * A ViewPager that can turn swiping off and can size its height from its width. With swiping off,
 * both interception and touch handling return false, so the pager never drags pages. reset turns
 * swiping back on and jumps to the first page without animation. When the first boolean of its
 * styleable is true, the height becomes the width scaled by 300/720.
 */
package com.sydarix.businesslogicproject.app.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewGroup;

import com.sydarix.businesslogicproject.R;

public class MyViewPager extends ViewPager {
	
	public MyViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
		// Reads the fixed-aspect flag, which defaults to false, and then returns the TypedArray to
		// its pool.
		TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.h, 0, 0);
		fixedAspect = a.getBoolean(0, false);
		a.recycle();
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		if (parentView != null)
			parentView.requestDisallowInterceptTouchEvent(true);
		// When swiping is off this returns false, so touches go on to the child pages instead of
		// being taken by the pager.
		return (swipeEnabled) ? super.onInterceptTouchEvent(ev) : swipeEnabled;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		return (swipeEnabled) ? super.onTouchEvent(ev) : swipeEnabled;
	}
	
	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		return super.dispatchTouchEvent(ev);
	}
	
	private boolean swipeEnabled = true;
	private ViewGroup parentView;
	private boolean fixedAspect;

	public final void setSwipeEnabled(boolean swipeEnabled) {
		this.swipeEnabled = swipeEnabled;
	}

	/** Back to the first page, with swiping on. */
	public final void reset() {
		swipeEnabled = true;
		setCurrentItem(0, false);
	}
	
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		if (fixedAspect) {
			// The measured dimension is set first so that getMeasuredWidth below reads the width
			// from the spec.
			setMeasuredDimension(getDefaultSize(0, widthMeasureSpec), getDefaultSize(0, heightMeasureSpec));
			// Example: a measured width of 1080 gives 1080 / 720 * 300 = 450 pixels, which is then
			// forced as an EXACTLY height.
			int height = (int)(((float)getMeasuredWidth() / 720f) * 300);
			super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
		} else {
			super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		}
	}
	
}
