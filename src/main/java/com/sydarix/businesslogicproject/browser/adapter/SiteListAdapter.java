/*
 * Lists visited or saved sites with a title, URL and icon for each. The mode value sets how many
 * leading rows are shown title-only and vertically centred; updateItems swaps both the list and
 * mode and refreshes. Icons normally come from a bundled asset named after the image path's last
 * segment. When the image is empty, a default asset shows first and WebIconDatabase is asked for
 * the page's icon, which IconCallback applies later. When an asset cannot be opened, the image URL
 * is handed to ImageLoader instead.
 */
package com.sydarix.businesslogicproject.browser.adapter;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebIconDatabase;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.image.loader.ImageLoader;
import com.sydarix.businesslogicproject.R;
import com.sydarix.businesslogicproject.browser.model.WebListInfo;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

/**
 * 显示站点历史记录的adapter
 */

public final class SiteListAdapter extends BaseAdapter {

    private Context context;
    /**
     * May be null; getCount treats null as an empty list.
     */
    private ArrayList<WebListInfo> sites;
    private int mode;

    public SiteListAdapter(Context context, ArrayList<WebListInfo> sites, int mode) {
        this.context = context;
        this.sites = sites;
        this.mode = mode;
    }
    
    /**
     * Replaces rather than merges, and notifies so that attached views rebind with the new mode.
     */
    public final void updateItems(ArrayList<WebListInfo> sites, int mode) {
        this.sites = sites;
        this.mode = mode;
        this.notifyDataSetChanged();
    }

    /*
     * (non-Javadoc)
     * @see android.widget.Adapter#getCount()
     */
    @Override
    public final int getCount() {
        return sites == null ? 0 : sites.size();
    }

    /*
     * (non-Javadoc)
     * @see android.widget.Adapter#getItem(int)
     */
    @Override
    public final Object getItem(int position) {
        // Returns the position itself, boxed, rather than the WebListInfo at that position.
        return position;
    }

    /*
     * (non-Javadoc)
     * @see android.widget.Adapter#getItemId(int)
     */
    @Override
    public final long getItemId(int position) {
        return position;
    }

    /*
     * (non-Javadoc)
     * @see android.widget.Adapter#getView(int, android.view.View,
     * android.view.ViewGroup)
     */
    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(
                    R.layout.site_list_item, null);
            holder = new ViewHolder();
            holder.title = (TextView) convertView.findViewById(R.id.site_title);
            // Captured right after inflation, before any bind changes it, so later binds can
            // restore the layout's own gravity.
            holder.titleGravity = holder.title.getGravity();
            holder.subtitle = (TextView) convertView.findViewById(R.id.site_url);
            holder.icon = (ImageView) convertView.findViewById(R.id.site_icon);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.title.setText(sites.get(position).getTitle());
        holder.subtitle.setText(sites.get(position).getUrl());
        // Rows below mode hide the URL line; other rows set it back to VISIBLE and restore the
        // title's original gravity, since views are recycled.
        if (position < mode) {
            holder.subtitle.setVisibility(View.GONE);
            holder.title.setGravity(Gravity.CENTER_VERTICAL);
        } else {
            holder.subtitle.setVisibility(View.VISIBLE);
            holder.title.setGravity(holder.titleGravity);
        }
        /**设置图片**/
        try { 
        	/**获取图片路径**/
        	String imgUrl = sites.get(position).getImage();
        	InputStream inputStream = null;
        	// An empty image shows the default asset at once; the icon request may replace it
        	// later through IconCallback.
        	if (TextUtils.isEmpty(imgUrl)) {
        		holder.icon.setImageBitmap(BitmapFactory
                        .decodeStream(context.getResources().getAssets()
                                .open("chinamobile.png")));
        		WebIconDatabase.getInstance().requestIconForPageUrl(sites.get(position).getUrl(),
                        new IconCallback(SiteListAdapter.this, holder));
        	}else{
        		// Only the last path segment names the asset, e.g. "img/news.png" opens
        		// "news.png".
        		inputStream = context.getResources().getAssets().open(imgUrl.substring(imgUrl.lastIndexOf("/") + 1));
        		holder.icon.setImageBitmap(BitmapFactory.decodeStream(inputStream));
        	}
            
        } catch (IOException e) {
        	// Reached only on IOException, e.g. when no asset has that name. The loader then gets
        	// the full image path with mode 1 and the default drawable; this also happens with an
        	// empty path if the default asset fails to open.
        	ImageLoader.getInstance(context, context.getString(R.string.image_loader_config)).displayImage(sites.get(position).getImage(), holder.icon, 1,R.drawable.default_icon);
        }
        return convertView;
    }

    /*
     * 内容显示实体
     */
    final class ViewHolder {
        /**
         * title
         */
        TextView title;
        /**
         * title gravity as inflated
         */
        int titleGravity;
        /**
         * 记录地址
         */
        TextView subtitle;
        /**
         * 站点图标
         */
        ImageView icon;
    }
}
