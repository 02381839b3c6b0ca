/*
 * Supplies TrafficMoreMenu's rows from its labels and iconIds arrays, one row per label with the
 * icon at the same index. Row views are recycled through an ItemHolder stored as the view's tag.
 */
package com.sydarix.businesslogicproject.app.view;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.sydarix.businesslogicproject.R;

final class MenuAdapter extends BaseAdapter {
	final TrafficMoreMenu menu;
	private final Activity activity;
	MenuAdapter(final TrafficMoreMenu menu, final Activity activity) {
		super();
		this.menu = menu;
		this.activity = activity;
	}
	@Override
	public final View getView(final int position, View convertView, final ViewGroup parent) {
		 
		TrafficMoreMenu.ItemHolder holder;
		if (convertView == null) {
			
			
			// ItemHolder is an inner class of TrafficMoreMenu, so creating one needs the menu
			// instance.
			holder = menu.new ItemHolder();

			convertView =  LayoutInflater.from(activity).
					        inflate(R.layout.traffic_net_setting_listviewitem,null);
					
			holder.icon = (ImageView) convertView.findViewById(R.id.image);
			holder.label = (TextView) convertView.findViewById(R.id.operation);
			convertView.setTag(holder);
		} else {
			holder = (TrafficMoreMenu.ItemHolder) convertView.getTag();
		}
		holder.label.setText(menu.labels[position]);
		// iconIds needs at least as many entries as labels, or this index fails on the last rows.
		holder.icon.setImageResource(menu.iconIds[position]);
		return convertView;
	}

	@Override
	public final long getItemId(final int position) {
		return position;
	}

	@Override
	public final Object getItem(final int position) {
		return menu.labels[position];
	}

	@Override
	public final int getCount() {
		return menu.labels.length;
	}
}
