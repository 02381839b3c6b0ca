/*
 * Fills a grid with traffic package cells, one per SettingsInfo. Each cell is an
 * OrderMobileTrafficView from the item layout, given its package and one icon chosen from six
 * drawables.
 */
package com.sydarix.businesslogicproject.app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.sydarix.businesslogicproject.R;
import com.sydarix.businesslogicproject.app.view.OrderMobileTrafficView;
import com.sydarix.storetraffic.bean.SettingsInfo;

import java.util.ArrayList;

/**
 * 流量包的适配器
 */
public final class TrafficPackageAdapter extends BaseAdapter {

	private Context context;

	private ArrayList<SettingsInfo> packages;

	/**
	 * The six drawables cycle through iconIndex modulo six.
	 */
	private int[] icons = { R.drawable.hn_one, R.drawable.hn_two,
			R.drawable.hn_three, R.drawable.hn_four, R.drawable.hn_five,
			R.drawable.hn_six };

	/**
	 * Set once from the constructor's position argument, so every cell in the grid gets the same
	 * icon.
	 */
	private int iconIndex;

	public TrafficPackageAdapter(Context context,
                                 ArrayList<SettingsInfo> packages, int postion) {
		this.context = context;
		this.packages = packages;
		this.iconIndex = postion;
	}

	@Override
	public final int getCount() {
		return packages == null ? 0 : packages.size();
	}

	@Override
	public final Object getItem(int position) {
		return position;
	}

	@Override
	public final long getItemId(int position) {
		return position;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		// The item layout's root must be an OrderMobileTrafficView for the cast that follows.
		// iconIndex must be non-negative: for example, 7 % 6 picks hn_two, while a negative value
		// gives a negative index and throws.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.hn_traffic_package_gridview_item, null);
		}
		((OrderMobileTrafficView) convertView).setTraffic(packages.get(position),
				icons[iconIndex % icons.length]);
		return convertView;
	}

}
