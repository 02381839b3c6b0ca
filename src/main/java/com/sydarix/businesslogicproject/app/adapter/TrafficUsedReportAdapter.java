/*
 * Shows this month's mobile-data use per app as rows with an icon, a name, a progress bar and a
 * usage text. Rows flagged "1" get a deleted-app icon and grey text. Every bar is scaled against
 * maxTraffic, which the constructor takes from the first list entry. Clicking a row builds an
 * AppTrafficPopup for that entry, using an inflated list layout and the activity's R.id.relative
 * view as the anchor.
 */
package com.sydarix.businesslogicproject.app.adapter;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.sydarix.businesslogicproject.R;
import com.sydarix.businesslogicproject.app.activity.TrafficUsedReportActivity;
import com.sydarix.businesslogicproject.app.view.AppTrafficPopup;
import com.sydarix.businesslogicproject.bean.TrafficThisMonthDetailInfo;

import java.util.ArrayList;

public final class TrafficUsedReportAdapter extends BaseAdapter {
	private ArrayList<TrafficThisMonthDetailInfo> list;
	/**
	 * Set only in the constructor; setList does not recompute it, so bars stay relative to the
	 * original first entry.
	 */
	private long maxTraffic;
	private TrafficUsedReportActivity activity;
	private AppTrafficPopup popup;

	public final void setList(ArrayList<TrafficThisMonthDetailInfo> list) {
		this.list = list;
		this.notifyDataSetChanged();
	}

	private String unit = "K";

	public TrafficUsedReportAdapter(TrafficUsedReportActivity activity,
			ArrayList<TrafficThisMonthDetailInfo> list) {
		this.activity = activity;
		this.list = list;
		// The list must not be empty, because get(0) throws on an empty list.
		TrafficThisMonthDetailInfo info = list.get(0);
		this.maxTraffic = info.getGprsTraffic();
	}

	@Override
	public final int getCount() {
		return list.size();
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
		TrafficThisMonthDetailInfo info = list.get(position);
		UsedReportViewHolder holder;
		if (convertView == null) {
			convertView = LayoutInflater.from(activity).inflate(
					R.layout.flowusedreport_listview_item, null);
			holder = new UsedReportViewHolder();
			holder.icon = (ImageView) convertView
					.findViewById(R.id.imgFlowAppIcon);
			holder.name = (TextView) convertView
					.findViewById(R.id.txtFlowAppName);
			holder.total = (TextView) convertView.findViewById(R.id.txtFlowTotal);
			holder.progress = (ProgressBar) convertView.findViewById(R.id.perentBar);
			convertView.setTag(holder);
		} else {
			holder = (UsedReportViewHolder) convertView.getTag();
		}

		holder.icon.setImageDrawable(info.getImgIcon());
		holder.name.setText(info.getAppName());
		// The cast keeps the low 32 bits of the long. When the result is 0, a max of 100 is used
		// instead, so a zero-traffic first entry gives empty bars rather than a zero maximum.
		if ((int) maxTraffic == 0) {
			holder.progress.setMax(100);
		} else {
			holder.progress.setMax((int) maxTraffic);
		}
		holder.progress.setProgress((int) info.getGprsTraffic());
		holder.total.setText(info.getGprsTrafficWithUnit());
		// getFlag must not be null here, because equals is called on it.
		if (info.getFlag().equals("1")) {
			// Replaces the drawable set a few lines above, so deleted apps always show this image.
			holder.icon.setImageResource(R.drawable.deletedapp);
			holder.name.setTextColor(Color.GRAY);
			holder.total.setTextColor(Color.GRAY);
		} else {
			// The colours are reset explicitly because a recycled row may still carry the grey of
			// a deleted-app row.
			holder.name.setTextColor(Color.parseColor("#333333"));
			holder.total.setTextColor(Color.parseColor("#333333"));
		}

		// A new listener is bound every time so that the click uses the row's current position.
		convertView.setOnClickListener(
				new UsedReportItemClickListener(position));
		return convertView;
	}

	private final class UsedReportViewHolder {
		private ImageView icon;
		private TextView name;
		private TextView total;
		private ProgressBar progress;
	}
	public final class UsedReportItemClickListener implements
		View.OnClickListener {

		private int position;

		public UsedReportItemClickListener(int position) {
			this.position = position;
		}

		@Override
		public final void onClick(View v) {
			// The popup is built only when the list is non-empty. The field holds the most
			// recently created popup.
			if (list.size() > 0) {
				View view = LayoutInflater.from(activity).inflate(R.layout.flowreportpopwindow_listview, null);
				View parent = activity.findViewById(R.id.relative);
				popup = new AppTrafficPopup(list.get(position), activity, view,
						parent,
						ViewGroup.LayoutParams.FILL_PARENT,
						ViewGroup.LayoutParams.FILL_PARENT);
			}
		}
	}
}
