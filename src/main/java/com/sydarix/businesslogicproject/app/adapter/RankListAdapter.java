/*
 * Shows ranked traffic records as rows with an optional icon, a city, a phone number and a traffic
 * figure. The traffic string is parsed as a float, passed to CommonUtils.formatDecimal, and shown
 * with "M" appended. Records are TrafficRecord objects with public String fields. Rows are
 * recycled through a holder stored as the view tag. Any exception during binding is printed, and a
 * non-null view is still returned.
 */
package com.sydarix.businesslogicproject.app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.sydarix.businesslogicproject.R;
import com.sydarix.common.CommonUtils;

import java.util.ArrayList;

public final class RankListAdapter extends BaseAdapter {

	private Context context;

	/**
	 * The empty list is replaced by the constructor argument, which getCount and getView then use.
	 */
	private ArrayList<TrafficRecord> items = new ArrayList<TrafficRecord>();

	/**
	 * Row i uses icons[i] when such an entry exists; other rows show no icon.
	 */
	private int[] icons = null;

	public RankListAdapter(Context context, ArrayList<TrafficRecord> items) {
		this.context = context;
		this.items = items;
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns null for every position; callers cannot get a record through getItem.
		return null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Stays null until a row is inflated or taken from convertView, which lets the catch block
		// tell whether a view exists to return.
		View view = null;
		// Any failure while binding a row, including a traffic string that is not a float, is
		// printed, and a non-null view is still returned for that row.
		try {
			BigGunHolder holder = null;
			if (null == convertView) {
				holder = new BigGunHolder();
				LayoutInflater inflater = LayoutInflater.from(context);
				view = inflater.inflate(R.layout.traffic_big_gun_adapter, null);
				holder.iconView = (ImageView) view.findViewById(R.id.imgIcon);
				holder.cityView = (TextView) view.findViewById(R.id.txtCity);
				holder.phoneView = (TextView) view.findViewById(R.id.txtTelnum);
				holder.trafficView = (TextView) view.findViewById(R.id.txtTraffic);
				view.setTag(holder);
			} else {
				view = convertView;
				holder = (BigGunHolder) view.getTag();
			}
			// When there is no matching icon the image is cleared, so a recycled row never keeps
			// an icon from its earlier position.
			if (null != icons && position < icons.length) {
				holder.iconView.setImageResource(icons[position]);
			} else {
				holder.iconView.setImageDrawable(null);
			}
			holder.cityView.setText(items.get(position).city);
			holder.phoneView.setText(items.get(position).phoneNumber);
			// A traffic of "12.5" parses to 12.5f, whose formatDecimal result goes through
			// String.valueOf before "M" is appended. A non-numeric string throws here, after city
			// and phone have already been set.
			String traffic = String.valueOf(CommonUtils.formatDecimal(Float.parseFloat(items.get(position).traffic)));
			holder.trafficView.setText(traffic+ "M");
		} catch (Exception ex) {
			if (null == view) {
				view = new View(context);
			}
			ex.printStackTrace();
		}
		return view;
	}

	/**
	 * All three fields are Strings; traffic must hold text that Float.parseFloat accepts.
	 */
	public static final class TrafficRecord {
		public String city, phoneNumber, traffic;
	}

	private final class BigGunHolder {
		ImageView iconView;

		TextView cityView;

		TextView phoneView;

		TextView trafficView;
	}

}
