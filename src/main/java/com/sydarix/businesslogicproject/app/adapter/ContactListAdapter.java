/*
 * Shows invitation records as a table whose first row is a fixed header; each later row shows one
 * UserSpread's name, phone number and a status label chosen from its state. getCount adds one for
 * the header, so list position p reads list index p-1. addItems appends to the held list and asks
 * the view to redraw. Header and data rows share one layout and are recycled through a tag-held
 * holder.
 */
package com.sydarix.businesslogicproject.app.adapter;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.sydarix.businesslogicproject.R;
import com.sydarix.businesslogicproject.bean.UserSpread;

import java.util.ArrayList;

public final class ContactListAdapter extends BaseAdapter {
	private Context context;

	private Handler handler = new Handler();
	
	private ArrayList<UserSpread> invitations;

	/**
	 * Does nothing when either the held list or the argument is null. Otherwise it appends the
	 * items in order, duplicates included, and triggers a redraw.
	 */
	public void addItems(ArrayList<UserSpread> items) {
		if (null != this.invitations && null != items) {
			this.invitations.addAll(items);
			this.notifyDataSetChanged();
		}
	}

	public ContactListAdapter(Context context,
			ArrayList<UserSpread> invitations) {
		this.context = context;
		this.invitations = invitations;
	}

	@Override
	public int getCount() {
		// One extra row for the header
		int count = 0;
		// With a null list the count is 1, so only the header shows; with 3 invitations the count
		// is 4.
		if (null == invitations) {
			count = 1;
		} else {
			count = invitations.size()+1;
		}
		return count;
	}

	@Override
	public Object getItem(int position) {
		// Returns the position itself rather than a record; getItemId does the same.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}


	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		InvitationHolder holder;
		if (convertView == null) {
			holder = new InvitationHolder();
			LayoutInflater inflater = LayoutInflater.from(context);
			convertView = inflater.inflate(R.layout.my_invition_list_adapter, null);
			
			holder.nameView = (TextView) convertView.findViewById(R.id.textView_name);
			holder.phoneView = (TextView) convertView.findViewById(R.id.textView_telephone_number);
			holder.statusView = (TextView) convertView.findViewById(R.id.textView_staus);
			
			convertView.setTag(holder);
		} else {
			holder = (InvitationHolder) convertView.getTag();
		}
		// Position 0 always gets the fixed header labels. Position p reads record p-1, so position
		// 1 shows the first invitation and the last position shows the last record.
		if(position==0){
			holder.nameView.setText("好友名称");
			holder.phoneView.setText("手机号码");
			holder.statusView.setText("状态");
		}else{
			String phoneNo=invitations.get(position-1).getPhoneNo();
			String spreadName=invitations.get(position-1).getSpreadName();
			// A null or empty name is replaced by a fixed label, so the name column is never
			// blank.
			if (TextUtils.isEmpty(spreadName)) {
				holder.nameView.setText("未知");
			} else {
				holder.nameView.setText(spreadName);
			}
			holder.phoneView.setText(phoneNo);
			// A state outside -1 to 2 matches no case, so the status text is set to empty. That
			// also clears any label left on a recycled row.
			String stateName = "";
			switch (Integer.valueOf(invitations.get(position-1).getState())) {
			case -1:
				stateName = "已被他人邀請";
				break;
			case 0:
				stateName = "已邀请";
				break;
			case 1:
				stateName = "邀请成功";
				break;
			case 2:
				stateName = "已赠送";
				break;
			}
			holder.statusView.setText(stateName);
		}
		return convertView;
	}

	/**
	 * Looked up once per inflated row and reused through the view tag.
	 */
	private final class InvitationHolder {
		TextView nameView;

		TextView phoneView;
		
		TextView statusView;
	}
}
