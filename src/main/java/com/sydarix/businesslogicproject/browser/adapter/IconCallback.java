/*
 * Receives a site's icon from WebIconDatabase and puts it into the row view holder captured when
 * SiteListAdapter made the request.
 */
package com.sydarix.businesslogicproject.browser.adapter;

import android.graphics.Bitmap;
import android.webkit.WebIconDatabase;

/**
 * 获取网站图标
 */
final class IconCallback implements WebIconDatabase.IconListener {
    /**
     * 站点adapter
     */
    final SiteListAdapter adapter;
    /**
     * 视图holder
     */
    private final SiteListAdapter.ViewHolder holder;

    /**
     * @param storeBrowsingAdapter storeBrowsingAdapter
     * @param holder holder
     */
    IconCallback(SiteListAdapter storeBrowsingAdapter, SiteListAdapter.ViewHolder holder) {
        this.adapter = storeBrowsingAdapter;
        this.holder = holder;
    }

    /*
     * (non-Javadoc)
     * @see
     * android.webkit.WebIconDatabase.IconListener#onReceivedIcon(java.lang.String
     * , android.graphics.Bitmap)
     */
    @Override
    public final void onReceivedIcon(String url, Bitmap icon) {
        // The url argument is not checked; the bitmap goes to whichever row the holder is bound to
        // when the icon arrives.
        holder.icon.setImageBitmap(icon);
    }

}
