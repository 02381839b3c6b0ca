/*
 * ViewPager that can turn swiping off and can set its height from its width at a 720:300 ratio.
 * The ratio is used only when the first attribute of its styleable is true. Touch handling defers
 * to ViewPager while swiping is on.
 */
package com.sydarix.common.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewGroup;

import com.sydarix.businesslogicproject.R;

public class MyViewPager extends ViewPager {

	/**
	 * While false, both touch handlers return false, so the pager neither intercepts nor consumes
	 * touches.
	 */
	private boolean swipeEnabled = true;
	private boolean measureByRatio = false;
	private ViewGroup parent;

	public MyViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
		TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.h, 0, 0);
		// Index 0 of the styleable array, defaulting to false; it is read before recycle because
		// the array can't be used afterward.
		measureByRatio = array.getBoolean(0, false);
		array.recycle();
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		// 阻止父容器拦截touch事件
		if(parent!=null)
			parent.requestDisallowInterceptTouchEvent(true);
		// With swiping off this returns false, which leaves the touch to the child views.
		return swipeEnabled ? super.onInterceptTouchEvent(ev) : swipeEnabled;
	}

	@Override
	public boolean onTouchEvent(MotionEvent evt) {
		return !swipeEnabled ? false : super.onTouchEvent(evt);
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		return super.dispatchTouchEvent(ev);
	}

	/**
	 * Determines the width and height of this view.
	 *
	 * @param widthMeasureSpec A measureSpec packed into an int
	 * @param heightMeasureSpec A measureSpec packed into an int
	 *
	 * @see #getMeasuredWidth()
	 * @see #getMeasuredHeight()
	 * @see #setMeasuredDimension(int, int)
	 */
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		/**
		 * 按720x300的比例计算viewpager的高度
		 */
		if(measureByRatio) {
			// Set first so that getMeasuredWidth below holds the width from the incoming spec.
			setMeasuredDimension(getDefaultSize(0, widthMeasureSpec),
					getDefaultSize(0, heightMeasureSpec));
			// Height is width * 300 / 720 and is fixed exactly: a width of 1080 gives 450, and 720
			// gives 300.
			heightMeasureSpec = MeasureSpec.makeMeasureSpec((int) (getMeasuredWidth() * 1.0f/720 * 300), MeasureSpec.EXACTLY);
			super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		} else {
			super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		}
	}
}
