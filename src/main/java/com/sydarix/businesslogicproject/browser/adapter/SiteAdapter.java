/*
 * Supplies the home-page grid of bookmarked sites, each cell showing an icon, title, visit count,
 * URL and a remove button. When the bookmark has no image URL, the icon comes from a bundled
 * asset. When the stored icon mode is 1, it comes from an asset named after the URL's last path
 * segment; otherwise ImageLoader loads it over the network. Removed bookmarks (priority -1) stay
 * in the list and show a selected remove button. RemoveClickListener reads the context and sites
 * fields directly to perform the removal.
 */
package com.sydarix.businesslogicproject.browser.adapter;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.image.loader.ImageLoader;
import com.sydarix.businesslogicproject.R;
import com.sydarix.businesslogicproject.browser.model.NetUserBookmark;
import com.sydarix.common.PreferenceUtils;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * 首页网址adapter
 */
public final class SiteAdapter extends BaseAdapter {

    private int[] colors = new int[] { -405248, -5066766, -10843803, -8855176,
            -16761233, -425849, -15489819, -4076587 };
	Context context;
	List<NetUserBookmark> sites;
	
	// 添加模式
	private int iconMode;

	public SiteAdapter(Context context, List<NetUserBookmark> sites) {
		this.context = context;
		this.sites = sites;
		// The icon mode is read once here, default 0, so a later change to the preference takes
		// effect only in a new adapter.
		this.iconMode = PreferenceUtils.getInt(this.context, "property_name", "web_site_default", 0);
		// A null list becomes empty, so getCount returns 0 rather than throwing.
		if (this.sites == null) {
		    this.sites = new ArrayList<NetUserBookmark>();
		}
	}

	@Override
	public final int getCount() {
		return sites.size();
	}

	@Override
	public final Object getItem(int position) {
		return sites.get(position);
	}

	@Override
	public final long getItemId(int position) {
		return position;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.site_grid_item, null);
			viewHolder = new ViewHolder();
			viewHolder.icon = (ImageView) convertView
					.findViewById(R.id.bookmark_icon);
			viewHolder.title = (TextView) convertView
					.findViewById(R.id.bookmark_title);
			viewHolder.visitCount = (TextView) convertView
					.findViewById(R.id.bookmark_visit_count);
			viewHolder.url = (TextView) convertView
                    .findViewById(R.id.bookmark_url);
			viewHolder.removeButton = (ImageView) convertView
					.findViewById(R.id.bookmark_remove);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
	    /**
	     * 获取icon路径
	     */
		NetUserBookmark bookmark = sites.get(position);
		final String tempUrl = bookmark.getImageUrl();
		InputStream inputStream = null;
		/**
	     * 已删除的网址，删除按钮显示为选中状态
	     */
		if(bookmark.getPriority() == -1){
			viewHolder.removeButton.setSelected(true);
		}else{
			viewHolder.removeButton.setSelected(false);
		}
		
    	// Any failure, such as a missing asset, leaves the icon as it was, which for a recycled
    	// cell is the previous bookmark's icon.
    	try {
    		/**
    		 * 若url为空，读取默认icon
    		 */
    		if (TextUtils.isEmpty(tempUrl)) {
    			inputStream = context.getResources().getAssets().open("chinamobile.png");
    			viewHolder.icon.setImageBitmap(BitmapFactory.decodeStream(inputStream));
    		}else{
    			// Mode 1 maps the URL to a bundled asset by its last segment, e.g.
    			// ".../icons/site.png" opens asset "site.png"; a URL with no slash is used whole,
    			// since lastIndexOf returns -1.
    			if(iconMode == 1){
    				/**
    				 * 显示离线（本地）icon
    				 */
    				viewHolder.icon.setImageBitmap(BitmapFactory.decodeStream(context
		                                                .getResources()
		                                                .getAssets()
		                                                .open(tempUrl.substring(tempUrl.lastIndexOf("/") + 1))));
    			}else{
    				/**
    				 * 显示网络icon
    				 */
    				String imgNet = context.getString(R.string.image_loader_config);
    				ImageLoader.getInstance(context, imgNet).displayImage(tempUrl, viewHolder.icon,0,R.drawable.default_icon);
    			}
    		}
    	} catch (Exception e) {
    		// 图标加载失败时不做处理
		}
    	/**
    	 * 执行删除事件
    	 */
    	viewHolder.removeButton.setOnClickListener(new RemoveClickListener(this, position));
    	/**
    	 * 设置页面显示内容
    	 */
        viewHolder.title.setText(sites.get(position).getTitle());
        // Shows the bookmark's visit total inside fixed Chinese text, e.g. a count of 12 shows
        // 总访问12次.
        viewHolder.visitCount.setText("总访问" + sites.get(position).getCount() + "次");
        viewHolder.url.setText(sites.get(position).getUrl());

		// New MATCH_PARENT params are set on every bind because inflating with a null parent drops
		// the layout params of the XML root.
		convertView.setLayoutParams(new AbsListView.LayoutParams(
				AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.MATCH_PARENT));

		return convertView;
	}

	/**
	 * 视图处理
	 */
	private final class ViewHolder {
		/**
		 * 图标
		 */
		private ImageView icon;
		/**
		 * 标题
		 */
		private TextView title;
		
		/**
         * 访问次数
         */
		private TextView visitCount;
		
		/**
		 * 地址
		 */
        private TextView url;
		
		/**
		 * 右上角的删除按钮
		 */
		private ImageView removeButton;
	}

}
