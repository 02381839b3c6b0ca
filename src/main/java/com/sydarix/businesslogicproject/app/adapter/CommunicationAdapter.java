/*
 * Shows a list of WebListInfo entries as rows of the communication-centre layout. getView inflates
 * a row only when no recycled view is given, caches its child views in a holder stored as the view
 * tag, and writes the item's title into the title view.
 */
package com.sydarix.businesslogicproject.app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.sydarix.businesslogicproject.R;
import com.sydarix.businesslogicproject.browser.model.WebListInfo;

import java.util.List;

/**
 * 交流中心的adapter
 * 
 */
public final class CommunicationAdapter extends BaseAdapter {

	private Context context;
	private List<WebListInfo> items;

	public CommunicationAdapter(Context context, List<WebListInfo> items) {
		this.context = context;
		this.items = items;
	}

	@Override
	public final int getCount() {
		// A null list yields zero rows instead of failing, so the adapter can be built before data
		// arrives.
		return items == null ? 0 : items.size();
	}

	@Override
	public final Object getItem(int position) {
		// Returns the position, not the WebListInfo.
		return position;
	}

	@Override
	public final long getItemId(int position) {
		return position;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		CommunicationViewHolder communicationViewHolder;
		if (convertView == null) {
			communicationViewHolder = new CommunicationViewHolder();
			convertView = LayoutInflater.from(context).inflate(
					R.layout.communication_center_adapter, null);
			
			communicationViewHolder.titleBackupView = (TextView) convertView
                    .findViewById(R.id.txtTitle);
			communicationViewHolder.titleView = (TextView) convertView
                    .findViewById(R.id.txtTitle);   
			
			communicationViewHolder.visitorsView = (TextView) convertView
                    .findViewById(R.id.txtVisitors);
			communicationViewHolder.commentView = (TextView) convertView
                    .findViewById(R.id.txtComment);
			communicationViewHolder.dateView = (TextView) convertView
                    .findViewById(R.id.txtDate);

			// Stores the holder so the else branch can recover the looked-up views from a recycled
			// row.
			convertView.setTag(communicationViewHolder);
		} else {
			communicationViewHolder = (CommunicationViewHolder) convertView
                    .getTag();
		}

		// The title is the only per-item value written during binding.
		communicationViewHolder.titleView.setText(items.get(position).getTitle());

		return convertView;
	}

	private final class CommunicationViewHolder {
		TextView titleView;
		TextView titleBackupView;
		TextView visitorsView;
		TextView commentView;
		TextView dateView;
	}

}
