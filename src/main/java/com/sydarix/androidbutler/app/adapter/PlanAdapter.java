package com.sydarix.androidbutler.app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.sydarix.androidbutler.R;
import com.sydarix.storetraffic.bean.SettingsInfo;

import java.util.List;

/**
 * One grid cell per plan of a group: its name, its traffic and its price; the cells of the current
 * plan type take its icon, 4G plans the highlighted one.
 */
public final class PlanAdapter extends BaseAdapter {

	private int[] normalIcons = { R.drawable.one, R.drawable.two, R.drawable.three, R.drawable.four,
			R.drawable.five, R.drawable.six };
	private int[] highlightIcons = { R.drawable.one_pro, R.drawable.two_pro, R.drawable.three_pro,
			R.drawable.four_pro, R.drawable.five_pro, R.drawable.six_pro };

	private Context context;
	private List<SettingsInfo> plans;
	private int currentPlanId;

	public PlanAdapter(Context context, List<SettingsInfo> plans, int currentPlanId) {
		this.context = context;
		this.plans = plans;
		this.currentPlanId = currentPlanId;
	}

	@Override
	public final int getCount() {
		// A null list shows an empty grid.
		return plans == null ? 0 : plans.size();
	}

	@Override
	public final Object getItem(int position) {
		return plans.get(position);
	}

	@Override
	public final long getItemId(int position) {
		return position;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			// Rows are inflated without a parent and reused when the grid passes one back.
			convertView = LayoutInflater.from(context).inflate(R.layout.plan_item, null);
		}
		SettingsInfo plan = plans.get(position);
		TextView name = (TextView) convertView.findViewById(R.id.name);
		TextView traffic = (TextView) convertView.findViewById(R.id.trafficText);
		TextView price = (TextView) convertView.findViewById(R.id.trafficMoney);
		// The name is kept in url, the traffic in label, the price in content.
		name.setText(plan.getUrl());
		// label must hold a whole number of megabytes, or parseInt throws NumberFormatException.
		int megabytes = Integer.parseInt(plan.getLabel());
		// Whole gigabytes only: 2048 shows 2G, 1536 shows 1536M, 512 shows 512M.
		traffic.setText(megabytes >= 1024 && megabytes % 1024 == 0 ? megabytes / 1024 + "G" : megabytes + "M");
		price.setText(plan.getContent() + "元");
		// Plan ids wrap over the six icons: id 7 and id -7 both pick index 1.
		int icon = Math.abs(currentPlanId) % normalIcons.length;
		// A page count of 1 marks a 4G plan and takes the highlighted icon.
		traffic.setBackgroundResource(plan.getPageCount() == 1 ? highlightIcons[icon] : normalIcons[icon]);
		return convertView;
	}
}
