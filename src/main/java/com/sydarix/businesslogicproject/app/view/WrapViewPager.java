/*
 * Sizes a ViewPager to its tallest child. It measures each child at unconstrained height, caches
 * the largest result, then measures the pager at exactly that height.
 */
package com.sydarix.businesslogicproject.app.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

/**
 * <pre>
 * 这个WrapViewPager主要是为了适应ViewPager子项控件的自适应而写的
 * ViewPager去寻找子控件最高的那个适配当前的整个ViewPager的高度
 * </pre>
 */
public class WrapViewPager extends ViewPager {
	public WrapViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	int maxChildHeight = 0;
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// The cache stays 0 while no child has any height, so measuring is retried; once it is
		// set, children added later are not measured again.
		if (maxChildHeight == 0) {// 考虑到不需要每次测量都要迭代全部子项，存个值，
			for (int i = 0; i < getChildCount(); i++) {
				View child = getChildAt(i);
				child.measure(widthMeasureSpec,
						MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
				int h = child.getMeasuredHeight();
				if (h > maxChildHeight) {
					maxChildHeight = h;
				}
			}
		}
		super.onMeasure(widthMeasureSpec,
				MeasureSpec.makeMeasureSpec(maxChildHeight, MeasureSpec.EXACTLY));
	}
}
