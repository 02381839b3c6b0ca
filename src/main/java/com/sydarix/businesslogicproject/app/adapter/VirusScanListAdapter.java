/*
 * Binds SettingsInfo entries to rows of four texts. The name comes from getUrl, price and amount
 * both come from getContent with different fixed suffixes, and traffic comes from getLabel with
 * "M" appended. Rows are recycled through a holder stored as the view tag, and ids equal
 * positions.
 */
package com.sydarix.businesslogicproject.app.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.sydarix.businesslogicproject.R;
import com.sydarix.storetraffic.bean.SettingsInfo;

import java.util.List;

public final class VirusScanListAdapter extends BaseAdapter {
private Activity activity;
/**
 * Read by position on every call; getCount assumes it is non-null.
 */
private List<SettingsInfo> orders;
public VirusScanListAdapter(Activity activity, List<SettingsInfo> orders) {
    this.activity = activity;
    this.orders = orders;
}

@Override
public int getCount() {
    return orders.size();
}

@Override
public Object getItem(int position) {
    return orders.get(position);
}

@Override
public long getItemId(int position) {
    return position;
}

@Override
public View getView(int position, View convertView, ViewGroup parent) {
	OrderedTrafficHolder holder = null;
	// The four TextViews are looked up only for a new row; recycled views get them back from the
	// tag.
	if(null == convertView){
		holder = new OrderedTrafficHolder();
		LayoutInflater inflater = LayoutInflater.from(activity);
		convertView = inflater.inflate(R.layout.traffic_hava_ordered_listviewitem, null);
		holder.nameView = (TextView) convertView.findViewById(R.id.name);
		holder.priceView = (TextView) convertView.findViewById(R.id.price);
		holder.trafficView = (TextView) convertView.findViewById(R.id.trafficText);
		holder.moneyView = (TextView) convertView.findViewById(R.id.trafficMoney);
		convertView.setTag(holder);
	}else{
		holder = (OrderedTrafficHolder) convertView.getTag();
	}
	holder.nameView.setText(orders.get(position).getUrl());
	// The same getContent value fills both the price and money views, which differ only in their
	// suffix.
	holder.priceView.setText(orders.get(position).getContent()+"元/月");
	holder.moneyView.setText(orders.get(position).getContent()+"元");
	// If getLabel returns null, string concatenation shows "nullM" rather than throwing.
	holder.trafficView.setText(orders.get(position).getLabel()+"M");
	return convertView;
}

private final class OrderedTrafficHolder {
private TextView nameView;

private TextView priceView;

private TextView trafficView;

private TextView moneyView;

}

}
