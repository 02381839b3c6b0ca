/*
 * A HorizontalScrollView that reports scrolling as fractions of its scrollable width and flings at
 * half speed. It can also save its position and start a ScrollSettleTask. The first scroll after
 * creation, or after notifySettled(true), only records a baseline. Later scrolls report old and
 * new fractions once the view has moved at least 5 px.
 */
package com.sydarix.businesslogicproject.app.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.HorizontalScrollView;

import com.sydarix.common.CommonUtils;

public class MyHorizontalScrollView extends HorizontalScrollView {

    boolean firstScroll = true;
    private float lastScrollX;
    ScrollListener listener;

    public MyHorizontalScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyHorizontalScrollView(Context context) {
        super(context);
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (firstScroll) {
            lastScrollX = l;
            firstScroll = false;
        } else {
            // Changes smaller than 5 px are held back; the baseline moves only when a report is
            // sent.
            if (listener != null && Math.abs(l - lastScrollX) >= 5) {
                // Fraction = scrollX / (range − width). For example, with range 1000, width 400
                // and l = 300, the fraction is 0.5.
                listener.onScrollProgress(1.0f * lastScrollX / (computeHorizontalScrollRange() - getWidth()), 1.0f * l / (computeHorizontalScrollRange() - getWidth()));
                lastScrollX = l;
            }
        }
    }

    @Override
    public void fling(int velocityX) {
        // Halving the velocity makes each fling travel a shorter distance.
        super.fling(velocityX / 2);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    public final void setScrollListener(ScrollListener l) {
        listener = l;
    }

    public interface ScrollListener {
        void onScrollProgress(float from, float to);

        void onScrollFinished(boolean isLeft);
    }

    public final int getScrollRange() {
        return computeHorizontalScrollRange();
    }


    float scrollSnapshot;

    public final void saveScrollPosition() {
        // The position is recorded before the settle task starts.
        scrollSnapshot = getScrollX();
        CommonUtils.execute(new ScrollSettleTask(this));
    }

    /** Once the view has settled, the next scroll takes a new baseline. */
    final void notifySettled(boolean settled) {
        firstScroll = settled;
    }

}
