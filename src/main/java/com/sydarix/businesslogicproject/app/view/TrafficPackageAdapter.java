/*
 * Fills a GridView with traffic package cells from a list of SettingsInfo, showing each package's
 * size, its price in yuan and a hot marker. The size comes from the item's label read as
 * megabytes, and is formatted one way for the SHAN_XI province, which is resolved from the app's
 * package name, and another way otherwise. Every cell is stretched to the grid's current height.
 * Each cell gets one of six backgrounds chosen by iconOffset, in its highlighted form when the
 * item's page count is 1.
 */
package com.sydarix.businesslogicproject.app.view;

import android.app.Activity;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.sydarix.businesslogicproject.R;
import com.sydarix.businesslogicproject.bean.AppConfig;
import com.sydarix.common.CommonUtils;
import com.sydarix.storetraffic.bean.SettingsInfo;

import java.util.List;

public final class TrafficPackageAdapter extends BaseAdapter {

	/**
	 * Index-matched with highlightIcons; both hold six drawables, which the modulo 6 below relies
	 * on.
	 */
	private int[] normalIcons = new int[] { R.drawable.one, R.drawable.two,
			R.drawable.three, R.drawable.four, R.drawable.five, R.drawable.six };

	private int[] highlightIcons = new int[] { R.drawable.one_pro,
			R.drawable.two_pro, R.drawable.three_pro, R.drawable.four_pro,
			R.drawable.five_pro, R.drawable.six_pro };

	private Activity activity;
	private List<SettingsInfo> packages;
	private int columns;

	private int iconOffset;
	private GridView gridView;

	public TrafficPackageAdapter(Activity activity, List<SettingsInfo> packages,
			int columns, int iconOffset, GridView gridView) {
		this.gridView = gridView;
		this.activity = activity;
		this.packages = packages;
		this.columns = columns;
		this.iconOffset = iconOffset;
	}

	@Override
	public final int getCount() {
		return packages.size();
	}

	@Override
	public final Object getItem(int position) {
		return packages.get(position);
	}

	@Override
	public final long getItemId(int position) {
		return position;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		PackageViewHolder holder;
		if (convertView == null) {
			holder = new PackageViewHolder();
			convertView = LayoutInflater.from(activity).inflate(
					R.layout.traffic_package_gridview_item, null);
			holder.text = (TextView) convertView.findViewById(R.id.trafficText);
			holder.money = (TextView) convertView
					.findViewById(R.id.trafficMoney);
			holder.hotIcon = (ImageView) convertView.findViewById(R.id.hot);
			convertView.setTag(holder);
		} else {
			holder = (PackageViewHolder) convertView.getTag();
		}

		final AbsListView.LayoutParams layoutParams = new AbsListView.LayoutParams(
				AbsListView.LayoutParams.MATCH_PARENT, gridView.getHeight());
		convertView.setLayoutParams(layoutParams);

		final SettingsInfo item = packages.get(position);
		// The hot marker is hidden when sourceName is empty or "0".
		if (TextUtils.isEmpty(item.getSourceName())
				|| "0".equals(item.getSourceName())) {
			holder.hotIcon.setVisibility(View.GONE);
		} else {
			holder.hotIcon.setVisibility(View.VISIBLE);
		}
		// The label must parse as an integer, otherwise Integer.valueOf throws
		// NumberFormatException and the cell cannot be bound.
		final int money = Integer.valueOf(item.getLabel());
		
		if(AppConfig.Province.SHAN_XI == (AppConfig.resolveProvince(activity.getPackageName())))
		{
			// In this branch 1024 becomes "1GB" and 3072 becomes "3GB", while 1536 stays "1536MB";
			// the size text is set to 12 sp.
			if(money>=1024)
			{
				if(money%1024==0)
				{
					holder.text.setText(money/1024+"GB");
				}else
				{
					holder.text.setText(money+"MB");	
				}
			}else
			{
				holder.text.setText(money+"MB");
			}
			holder.money.setText(item.getContent()+"元");
			holder.text.setTextSize(TypedValue.COMPLEX_UNIT_SP,12);
		}else
		{
			// Here the test is strictly above 1024, so 1024 shows as "1024M", 2048 gives "2G" and
			// 1536 gives 1.5 formatted by CommonUtils.formatDecimal plus "G".
			if (money > 1024) {
				if(money%1024==0)
				{
					holder.text.setText((money / 1024) + "G");
				}else
				{
					holder.text.setText((CommonUtils.formatDecimal((Float.valueOf(money) / 1024))) + "G");
				}
			} else {
				holder.text.setText(money + "M");
			}
		}

		if (packages.get(position).getPageCount() == 1) {
			// iconOffset must not be negative, since a negative remainder would index outside the
			// arrays; an offset of 8 picks the third drawable.
			holder.text.setBackgroundResource(highlightIcons[this.iconOffset % 6]);
		} else {
			holder.text.setBackgroundResource(normalIcons[this.iconOffset % 6]);
		}

		holder.money.setText(item.getContent() + "元");

		holder.money.setBackgroundResource(R.drawable.product_icon);
		holder.text.setPadding(0, 0, 0, 40);
		
		return convertView;
	}

	private final class PackageViewHolder {
		TextView text;
		TextView money;
		ImageView hotIcon;
	}

}
