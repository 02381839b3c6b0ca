/*
 * Lists real-time per-app traffic entries. Each row shows an icon looked up by package name, the
 * app name, the traffic passed through CommonUtils.formatTraffic, the consumed time in seconds,
 * and an arrow image chosen by isTx. setList only swaps the reference without notifying, so the
 * list view shows the new data the next time notifyDataSetChanged is called or the rows are
 * rebuilt.
 */
package com.sydarix.businesslogicproject.app.adapter;

import android.content.Context;
import android.content.pm.PackageManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.sydarix.businesslogicproject.R;
import com.sydarix.businesslogicproject.bean.RealTimeTrafficInfo;
import com.sydarix.common.CommonUtils;

import java.util.ArrayList;

public final class RealTimeMonitorAdapter extends BaseAdapter {
	private ArrayList<RealTimeTrafficInfo> list;
	private Context context;

	@Override
	public final int getCount() {
		// A null list counts as zero rows, so getView is never asked to read from it.
		return list != null ? list.size() : 0;
	}

	public final void setList(ArrayList<RealTimeTrafficInfo> list) {
		this.list = list;
	}

	@Override
	public final Object getItem(int position) {
		// Returns the position boxed as an Integer, not the traffic entry.
		return position;
	}

	@Override
	public final long getItemId(int position) {
		return position;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		RealTimeViewHolder holder;
		// A new row is inflated once and its five child views are cached in the tag.
		if (convertView == null) {
			holder = new RealTimeViewHolder();
			convertView = LayoutInflater.from(context).inflate(
					R.layout.traffic_real_time_monitoring_adapter, null);
			holder.icon = (ImageView) convertView.findViewById(R.id.icon);
			holder.name = (TextView) convertView.findViewById(R.id.txtName);
			holder.traffic = (TextView) convertView
					.findViewById(R.id.txtTraffic);
			holder.flagIcon = (ImageView) convertView
					.findViewById(R.id.imgIsTx);
			holder.consumeTime = (TextView) convertView
					.findViewById(R.id.txtConsumeTime);
			convertView.setTag(holder);
		} else {
			holder = (RealTimeViewHolder) convertView.getTag();
		}
		RealTimeTrafficInfo info = list.get(position);
		// If the package is not found, the trace is printed and a recycled row keeps the icon it
		// showed before.
		try {
			holder.icon.setImageDrawable(context.getPackageManager()
					.getApplicationIcon(
							info.getApplicationInfo().getPackageName()));
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		holder.name.setText(info.getApplicationInfo().getApplicationName());
		// The numeric traffic is turned into a String first because formatTraffic is called with a
		// String.
		holder.traffic.setText(CommonUtils.formatTraffic(String.valueOf(info
				.getTraffic())));
		// For example, a consumeTime of 12 is shown as "12s".
		holder.consumeTime.setText(String.valueOf(info.getConsumeTime()) + "s");
		// isTx true selects the rline drawable; otherwise the tine drawable is used.
		if (info.isTx()) {
			holder.flagIcon.setImageResource(R.drawable.rline);
		} else {
			holder.flagIcon.setImageResource(R.drawable.tine);
		}
		return convertView;
	}

	private final class RealTimeViewHolder {
		private ImageView icon;
		private TextView name;
		private TextView traffic;
		private ImageView flagIcon;
		private TextView consumeTime;
	}

	public RealTimeMonitorAdapter(Context context,
			ArrayList<RealTimeTrafficInfo> list) {
		this.context = context;
		this.list = list;
	}
}
