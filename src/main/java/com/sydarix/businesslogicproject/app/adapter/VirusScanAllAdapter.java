/*
 * Shows the apps of a virus scan as rows with an icon, a name and a status image. clear and add
 * change the list passed to the constructor in place, and each redraws the view at once. getCount
 * treats a null list as empty, but clear, add and getView need a real list.
 */
package com.sydarix.businesslogicproject.app.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.sydarix.businesslogicproject.R;
import com.sydarix.businesslogicproject.bean.ApplicationInfo2;

import java.util.List;

public final class VirusScanAllAdapter extends BaseAdapter {
	private List<ApplicationInfo2> items;
	private Activity activity;

	public VirusScanAllAdapter(Activity activity, List<ApplicationInfo2> items) {
		this.activity = activity;
		this.items = items;
	}

	@Override
	public final int getCount() {
		return items == null ? 0 : items.size();
	}
	public final void clear() {
		// Empties the caller's own list as well, since the adapter holds that same reference.
		items.clear();
		this.notifyDataSetChanged();
	}
	public final void add(ApplicationInfo2 app) {
		items.add(app);
		this.notifyDataSetChanged();
	}
	@Override
	public final Object getItem(int position) {
		// Returns the position boxed as an Integer, not the ApplicationInfo2 entry.
		return position;
	}

	@Override
	public final long getItemId(int position) {
		return position;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		VirusScanViewHolder holder;
		// A new row is inflated once and its views cached in the tag; a recycled row reuses that
		// holder.
		if (convertView == null) {
			holder = new VirusScanViewHolder();
			convertView = LayoutInflater.from(activity).inflate(
					R.layout.virus_scan_all_item, null);
			holder.icon = (ImageView) convertView
					.findViewById(R.id.virus_scan_all_icon);
			holder.name = (TextView) convertView
					.findViewById(R.id.virus_scan_all_name);
			holder.flagIcon = (ImageView) convertView
					.findViewById(R.id.select_flag);
			convertView.setTag(holder);
		} else {
			holder = (VirusScanViewHolder) convertView.getTag();
		}
		ApplicationInfo2 application = items.get(position);
		holder.icon.setImageDrawable(application.getIcon());
		holder.name.setText(application.getApplicationName());
		
		// The checks run in order, so selected wins over visible: selected shows
		// virus_scan_all_clean, visible shows virus_scan_item_select, and anything else shows
		// virus_scan_item. Each sets a background, not the image content.
		if (application.isSelected()) {
			holder.flagIcon
					.setBackgroundResource(R.drawable.virus_scan_all_clean);
		} else if (application.isVisible()) {
			holder.flagIcon
					.setBackgroundResource(R.drawable.virus_scan_item_select);
		} else {
			holder.flagIcon.setBackgroundResource(R.drawable.virus_scan_item);
		}
		return convertView;
	}

	private final class VirusScanViewHolder {
		private ImageView icon;
		private TextView name;
		private ImageView flagIcon;
	}
}
