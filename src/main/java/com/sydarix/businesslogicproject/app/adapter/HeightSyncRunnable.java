/*
 * Runs after a favourites row is inflated and sets the overlay container's height to the row
 * background's current height, so both span the same area.
 */
package com.sydarix.businesslogicproject.app.adapter;

import android.widget.RelativeLayout;

/**
 * 主要用于同步背景布局和背景图片的高度
 * 
 * 
 */
final class HeightSyncRunnable implements Runnable {
    
    private final FavAdapter.FavViewHolder holder;
    
    final FavAdapter adapter;

    HeightSyncRunnable(FavAdapter adapter, FavAdapter.FavViewHolder holder) {
        this.adapter=adapter;
        this.holder = holder;
    }

    @Override
    public final void run() {
        // The cast requires imageContainer's parent to be a RelativeLayout; otherwise it throws
        // ClassCastException.
        RelativeLayout.LayoutParams para = (RelativeLayout.LayoutParams)holder.imageContainer.getLayoutParams();
        // If background has not been laid out yet, getHeight returns 0 and the container
        // collapses.
        para.height = holder.background.getHeight();
        holder.imageContainer.setLayoutParams(para);
    }

}
