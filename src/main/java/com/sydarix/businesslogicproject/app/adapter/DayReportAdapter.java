/*
 * Lists daily traffic reports, one row per TrafficDailyReport, showing the date, the mobile-data
 * total and the lock-screen total as text the report already formats. Both raw totals are compared
 * with the limit given to the constructor. A value strictly greater than the limit is coloured
 * red, and any other value dark grey. Rows are recycled through a holder stored as the view tag.
 */
package com.sydarix.businesslogicproject.app.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.sydarix.businesslogicproject.R;
import com.sydarix.businesslogicproject.bean.TrafficDailyReport;

import java.util.ArrayList;

public final class DayReportAdapter extends BaseAdapter {

	/**
	 * Each bind overwrites this with the height of the row just bound.
	 */
	private int viewHeight;

	/**
	 * Compared against the raw totals from getGprsTrafficTotal and getLockScreenTrafficTotal, so
	 * it must be in the same units as those values.
	 */
	private long limit;

	private long otherLimit;

	private Context context;

	private ArrayList<TrafficDailyReport> items;

	public DayReportAdapter(Context context,
			ArrayList<TrafficDailyReport> items, long limit, long otherLimit) {
		this.context = context;
		this.limit = limit;
		this.otherLimit = otherLimit;
		this.items = items;
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		TrafficDayDetailHolder holder = null;
		if (null == convertView) {
			holder = new TrafficDayDetailHolder();
			LayoutInflater inflater = LayoutInflater.from(context);
			convertView = inflater.inflate(
					R.layout.trafficdayofmonthdetail_listview_item,null);
			holder.dateView = (TextView) convertView.findViewById(R.id.date);
			holder.gprsView = (TextView) convertView.findViewById(R.id.gprsTraffic);
			holder.lockView = (TextView) convertView.findViewById(R.id.lockTraffic);
			convertView.setTag(holder);
		} else {
			holder = (TrafficDayDetailHolder) convertView.getTag();
		}
		holder.dateView.setText(items.get(position).getData());
		holder.gprsView.setText(items.get(position).getGprsTrafficTotalWithUnit());
		holder.lockView.setText(items.get(position).getLockScreenTrafficTotalUnit());
		// Values above the limit are shown in red
		if (Long.valueOf(items.get(position).getGprsTrafficTotal()) > limit) {
			holder.gprsView.setTextColor(Color.RED);
		} else {
			holder.gprsView.setTextColor(Color.parseColor("#333333"));
		}
		// The lock-screen total is checked against the same limit, with the same strict
		// comparison.
		if (items.get(position).getLockScreenTrafficTotal() > limit) {
			holder.lockView.setTextColor(Color.RED);
		} else {
			holder.lockView.setTextColor(Color.parseColor("#333333"));
		}
		// A freshly inflated row has not been laid out yet, so getHeight reports 0 for it.
		viewHeight = convertView.getHeight();
		return convertView;
	}

	private final class TrafficDayDetailHolder {
		private TextView dateView;

		private TextView gprsView;

		private TextView lockView;
	}
}
