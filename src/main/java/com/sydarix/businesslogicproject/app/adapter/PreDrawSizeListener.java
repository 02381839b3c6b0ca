/*
 * Resizes a hot-recommendation image once, just before its first draw, to the measured width and a
 * height of width × 300 / 720.
 */
package com.sydarix.businesslogicproject.app.adapter;

import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.RelativeLayout;

/**
 * 首次绘制前按控件实际宽度把热门推荐图片的高度设为宽度的300/720
 * 
 */
final class PreDrawSizeListener implements ViewTreeObserver.OnPreDrawListener {

    private final ImageView imageView;
    
    final HotContentAdapter adapter;

    // 是否首次绘制
    boolean firstDraw;

    PreDrawSizeListener(HotContentAdapter adapter, ImageView imageView) {
        this.adapter=adapter;
        this.imageView = imageView;
        firstDraw = true;
    }

    @Override
    public final boolean onPreDraw() {
        // Only the first pre-draw callback resizes; later calls just return true so drawing
        // continues.
        if (firstDraw) {
            int width = imageView.getMeasuredWidth();
            firstDraw = false;

            float imageWidth = width;
            // For example, a measured width of 720 gives height 300, and 1080 gives 450. The float
            // result is truncated when cast to int.
            float imageHeight = imageWidth * 300 / 720;

            // The new RelativeLayout params carry only width and height and replace the view's
            // existing params, so the parent must be a RelativeLayout.
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams((int) imageWidth,
                    (int) imageHeight);
            imageView.setLayoutParams(params);
        }

        return true;
    }

}
