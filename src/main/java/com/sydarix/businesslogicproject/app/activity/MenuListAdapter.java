package com.sydarix.businesslogicproject.app.activity;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.sydarix.businesslogicproject.R;

/**
 * The sidebar's history menu: one icon and title per row.
 */
final class MenuListAdapter extends BaseAdapter {
	final DialTrafficActivity activity;
	private final int[] icons;
	private final String[] titles;

	MenuListAdapter(DialTrafficActivity activity, int[] icons, String[] titles) {
		this.activity = activity;
		this.icons = icons;
		this.titles = titles;
	}

	@Override
	public final int getCount() {
		// Rows follow titles; icons must be at least as long, or getView throws.
		return titles.length;
	}

	@Override
	public final Object getItem(int position) {
		return titles[position];
	}

	@Override
	public final long getItemId(int position) {
		return position;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		DialTrafficActivity.MenuItemHolder holder;
		if (convertView == null) {
			// The holder is an inner class of the activity, so it is created through the activity.
			holder = activity.new MenuItemHolder();
			convertView = LayoutInflater.from(activity).inflate(R.layout.menu_item, null);
			holder.icon = (ImageView) convertView.findViewById(R.id.icon);
			holder.label = (TextView) convertView.findViewById(R.id.title);
			convertView.setTag(holder);
		} else {
			// Reused rows carry their holder in the tag, which saves the findViewById lookups.
			holder = (DialTrafficActivity.MenuItemHolder) convertView.getTag();
		}
		holder.icon.setImageResource(icons[position]);
		holder.label.setText(titles[position]);
		return convertView;
	}
}
