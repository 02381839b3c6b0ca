/*
 * A ViewPager that can be measured at a fixed height of 300/720 of its width, chosen by the first
 * attribute of its styleable. Its swipe handling is gated by swipeEnabled. When keepAspect is
 * false, measuring is left entirely to ViewPager.
 */
package com.sydarix.businesslogicproject.app.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewGroup;

import com.sydarix.businesslogicproject.R;

public class HomeViewPager extends ViewPager {
    private boolean swipeEnabled = true;
    private boolean keepAspect;
    private ViewGroup parentView;

    public HomeViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.h, 0, 0);
        // Index 0 of the styleable is read as keepAspect (default false), and the TypedArray is
        // recycled straight after.
        this.keepAspect = a.getBoolean(0, false);
        a.recycle();
    }

    /**
     * 请求父视图不拦截触摸事件
     */
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (parentView != null) {
            parentView.requestDisallowInterceptTouchEvent(true);
        }
        // With swipeEnabled false, both interception and touch handling return false, so ViewPager
        // gets no paging gestures. With true, ViewPager behaves as usual.
        return swipeEnabled && super.onInterceptTouchEvent(ev);
    }

    public boolean onTouchEvent(MotionEvent event) {
        return swipeEnabled && super.onTouchEvent(event);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        return super.dispatchTouchEvent(ev);
    }


    /**
     * 保持比例时，高度按宽度的 300/720 计算
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (keepAspect) {
            // Measures first so getMeasuredWidth returns the width from the spec. getDefaultSize
            // gives the spec size for EXACTLY and AT_MOST, and 0 for UNSPECIFIED.
            this.setMeasuredDimension(getDefaultSize(0, widthMeasureSpec),
                    getDefaultSize(0, heightMeasureSpec));
            // E.g. a 1080-pixel width gives (1080 / 720) * 300 = 450 pixels of height. That height
            // is passed on as an EXACTLY spec so pages are laid out at it.
            int ih = (int) ((getMeasuredWidth() / 720.0f) * 300);
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(ih,
                    MeasureSpec.EXACTLY);
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }

}
