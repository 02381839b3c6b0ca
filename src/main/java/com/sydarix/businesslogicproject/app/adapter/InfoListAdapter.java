/*
 * Shows each NameInfo's name in a single-text row, recycling rows through a holder stored as the
 * view's tag. Count and item come straight from the list given to the constructor, and each id
 * equals its position.
 */
package com.sydarix.businesslogicproject.app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.sydarix.businesslogicproject.R;
import com.sydarix.storetraffic.bean.NameInfo;

import java.util.ArrayList;

public final class InfoListAdapter extends BaseAdapter {
	private ArrayList<NameInfo> items;
	public Context context;
	public InfoListAdapter(Context context, ArrayList<NameInfo> items) {
		this.context = context;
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
		SuspiciousInformationHolder holder = null;
		// The TextView is looked up only for a newly inflated row; recycled rows get it back from
		// the tag.
		if(null == convertView){
			holder = new SuspiciousInformationHolder();
			LayoutInflater inflater = LayoutInflater.from(context);
			convertView = inflater.inflate(R.layout.suspiciousinformation_item, null);
			holder.textView = (TextView) convertView.findViewById(R.id.suspiciousinformation);
			convertView.setTag(holder);
		}else{
			holder = (SuspiciousInformationHolder) convertView.getTag();
		}
		holder.textView.setText(items.get(position).getName());
		return convertView;
	}
	
	/**
	 * Holds the one TextView of a row so it is not looked up again on rebind.
	 */
	private final class SuspiciousInformationHolder {
		private TextView textView;
	}
	


}
