/*
 * Feeds a list of recommended apps into a list view, one row per NewActivityInfo with icon, name,
 * shortened subtitle and a badge. An app counts as installed when its getImageUrl() value is in
 * the package-name set loaded from AppInfoStore in the constructor. Clicks go to LaunchAppListener
 * for installed apps and to DownloadClickListener otherwise. Both listeners read this adapter's
 * package-private context and apps fields by position, so after updateData they resolve against
 * the new list.
 */
package com.sydarix.businesslogicproject.app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.image.loader.ImageLoader;
import com.sydarix.businesslogicproject.R;
import com.sydarix.businesslogicproject.bean.NewActivityInfo;
import com.sydarix.storetraffic.data.AppInfoStore;

import java.util.HashSet;
import java.util.List;

/**
 * 应用推荐的adapter
 */
public final class AppRecommendAdapter extends BaseAdapter {

	Context context;

	List<NewActivityInfo> apps;

	/**
	 * Read once in the constructor and kept across updateData calls, so install badges reflect
	 * that moment.
	 */
	HashSet<String> pkgNames;

	public AppRecommendAdapter(Context context, List<NewActivityInfo> apps) {
		this.context = context;
		this.apps = apps;
		pkgNames = AppInfoStore.getInstance(context).getPackageNames();
	}

	public final void updateData(Context context, List<NewActivityInfo> apps) {
		this.context = context;
		this.apps = apps;
		notifyDataSetChanged();
	}
	
	@Override
	public final int getCount() {
		return apps.size();
	}

	@Override
	public final Object getItem(int position) {
		// Returns the position itself, not the NewActivityInfo; callers read apps directly.
		return position;
	}

	@Override
	public final long getItemId(int position) {
		return position;
	}

	@Override
	public final View getView(final int position, View convertView, ViewGroup parent) {
		AppRecommendViewHolder viewHolder;
		if (convertView == null) {
			viewHolder = new AppRecommendViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.apprecommend_item, null);
			convertView.setTag(viewHolder);
			viewHolder.iconView = (ImageView) convertView.findViewById(R.id.app_image);
			viewHolder.nameView = (TextView) convertView.findViewById(R.id.app_name);
			viewHolder.contentView = (TextView) convertView.findViewById(R.id.app_content);
			viewHolder.downloadView = (ImageView) convertView.findViewById(R.id.app_download);
		}else {
			viewHolder = (AppRecommendViewHolder) convertView.getTag();
		}
		// 如果已安装
		if (pkgNames.contains(apps.get(position).getImageUrl())) {
			viewHolder.downloadView.setBackgroundResource(R.drawable.installed);
			// The listener is replaced on every bind because convertView is recycled, so the click
			// action always matches the row now shown.
			convertView.setOnClickListener(new LaunchAppListener(this, position));
		} else { // 如果未安装
			viewHolder.downloadView.setBackgroundResource(R.drawable.select_download);
			convertView.setOnClickListener(new DownloadClickListener(this, position));
		}
		ImageLoader.getInstance(context, context.getString(R.string.cache_dir)).displayImage(apps.get(position).getSmallPic(),
				viewHolder.iconView,1, R.drawable.fav_default);
		
		viewHolder.nameView.setText(apps.get(position).getPname());
		// Subtitles over 30 characters are cut. For example, a 45-character subname shows its
		// first 30 characters plus "...", while 30 or fewer are shown whole.
		if (apps.get(position).getSubname().length() > 30) {
			viewHolder.contentView.setText(apps.get(position).getSubname().substring(0, 30) + "...");
		}else {
			viewHolder.contentView.setText(apps.get(position).getSubname());
		}
		return convertView;
	}

	/**
	 * Caches the row's child views in the convertView tag so recycled rows skip findViewById.
	 */
	private final class AppRecommendViewHolder {

        private ImageView iconView;

        private TextView nameView;

        private TextView contentView;

        public ImageView downloadView;
        
	}

}
