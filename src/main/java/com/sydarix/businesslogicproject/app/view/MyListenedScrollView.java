/*
 * A ScrollView that reports each scroll change to an optional listener. It passes on the new
 * vertical offset and the previous one, and leaves out the horizontal offsets.
 */
package com.sydarix.businesslogicproject.app.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

public class MyListenedScrollView extends ScrollView {

    public interface Scrollable {
    }

    public interface ScrollListener {
        /**
         * Receives the new vertical offset first and then the previous one, both taken from
         * onScrollChanged.
         */
        void onScrolled(int scrollY, int oldScrollY);
    }

    private Scrollable scrollable;
    private ScrollListener listener;

    /**
     * Replaces any earlier listener; passing null stops notifications, because onScrollChanged
     * checks for null.
     */
    public final void setListener(ScrollListener listener) {
        this.listener = listener;
    }

    public MyListenedScrollView(Context context) {
        super(context);
    }

    public MyListenedScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyListenedScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void onScrollChanged(int l, int t, int oldl, int oldt) {
        // The superclass handling runs before the listener is called.
        super.onScrollChanged(l, t, oldl, oldt);

        if (listener != null)
            listener.onScrolled(t, oldt);
    }

    @Override
    public void computeScroll() {
        super.computeScroll();
        getScrollY();
        if (scrollable != null) {
            getScrollY();
        }
    }

}
