/*
 * Backs an expandable list in which each group has a title and a list of child entries. Each child
 * entry is a map from Long to MessageCenter. A group row shows its title, a count in parentheses
 * and an arrow that reflects whether the group is expanded. A child row shows part of the push
 * time and the message text, styled by whether the message equals one fixed literal. Both row
 * kinds inflate a new layout on every call and never use convertView. Three flags fixed at
 * construction decide, for group positions 0, 1 and 2, whether the count is the full child list
 * size or one less.
 */
package com.sydarix.businesslogicproject.app.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sydarix.businesslogicproject.R;
import com.sydarix.storetraffic.bean.MessageCenter;

import java.util.List;
import java.util.Map;

public final class MessageCenterAdapter extends BaseExpandableListAdapter {

	/**
	 * When false, group 0's count shows its child list size minus one; when true, it shows the
	 * full size. The next two flags do the same for groups 1 and 2.
	 */
	private boolean group0Unread = false;
	
	private boolean group1Unread = false;
	
	private boolean group2Unread = false;
	
	/**
	 * Public, and index-aligned with childItems: group i's title is groupTitles[i] and its
	 * children are childItems[i].
	 */
	public List<String> groupTitles;
	
	public List<List<Map<Long, MessageCenter>>> childItems;
	
	private Context context;
	
	/**
	 * Points at the arrow of the group row built most recently; each getGroupView call overwrites
	 * it.
	 */
	private ImageView expandImage;
	
	public MessageCenterAdapter(Context context, List<String> groupTitles, List<List<Map<Long, MessageCenter>>> childItems, boolean group0Unread, boolean group1Unread, boolean group2Unread) {
		this.context = context;
		this.groupTitles = groupTitles;
		this.childItems = childItems;
		this.group0Unread = group0Unread;
		this.group1Unread = group1Unread;
		this.group2Unread = group2Unread;
	}

	@Override
	public Object getChild(int groupPosition, int childPosition) {

		return childItems.get(groupPosition).get(childPosition);
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {

		return childPosition;
	}
	
	@Override
	public void onGroupCollapsed(int groupPosition){
		super.onGroupCollapsed(groupPosition);
	}
	
	@Override
	public View getChildView(int groupPosition, int childPosition,
			boolean isLastChild, View convertView, ViewGroup parent) {
		// A fresh layout is inflated on every call, so no state carries over between child rows.
		LinearLayout linearLayout = (LinearLayout) LayoutInflater.from(context)
				.inflate(R.layout.messagecenter_expandable_childs, null);

		Map<Long, MessageCenter> childMap = (Map<Long, MessageCenter>) this
				.getChild(groupPosition, childPosition);
		// The loop keeps the value for the last key visited. With a one-entry map this is simply
		// its only message; with several entries it depends on the map's iteration order.
		MessageCenter messageCenter = null;
		for (Long key : childMap.keySet()) {
			messageCenter = childMap.get(key);
		}

		// A push time shorter than 16 characters makes substring throw. The catch prints the
		// exception and leaves the row text as inflated.
		try {
			if (messageCenter != null && messageCenter.getPushtime() != null
					&& messageCenter.getPushtime().length() > 0) {
				// Shows the month-day hour:minute part of the push time
				((TextView) linearLayout.findViewById(R.id.textChild))
						.setText("[" + messageCenter.getPushtime().substring(5, 16) + "] "
								+ messageCenter.getMessage());
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		// A message equal to the fixed literal is drawn grey at size 15; any other message is
		// drawn black at size 17.
		if(messageCenter.getMessage().equals("暂无消息")){
			((TextView) linearLayout.findViewById(R.id.textChild))
			.setTextColor(Color.rgb(99, 99, 99));
			((TextView) linearLayout.findViewById(R.id.textChild))
			.setTextSize(15);
		}else{
			((TextView) linearLayout.findViewById(R.id.textChild))
			.setTextColor(Color.rgb(0,0,0));
			((TextView) linearLayout.findViewById(R.id.textChild))
			.setTextSize(17);
		}

		return linearLayout;
	}

	@Override
	public int getChildrenCount(int groupPosition) {

		// Counts every entry in the group's list, unlike the group label, which may subtract one.
		return childItems.get(groupPosition).size();
	}

	@Override
	public Object getGroup(int groupPosition) {

		return groupTitles.get(groupPosition);
	}

	@Override
	public int getGroupCount() {

		return groupTitles.size();
	}

	@Override
	public long getGroupId(int groupPosition) {
		return groupPosition;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded,
			View convertView, ViewGroup parent) {
		LinearLayout linearLayout = (LinearLayout) LayoutInflater.from(context)
				.inflate(R.layout.messagecenter_expandable_groups, null);
		((TextView) linearLayout.findViewById(R.id.textGroup))
				.setText(getGroup(groupPosition).toString());
		
		// For group 0 with the unread flag false and 5 children, the label shows "(4)"; with the
		// flag true it shows "(5)". Groups past position 2 keep the count text the layout was
		// inflated with.
		if (groupPosition == 0) {
			if(!group0Unread){
				((TextView) linearLayout.findViewById(R.id.size)).setText("("
						+ (childItems
								.get(groupPosition).size()-1) + ")");
			}else{
				((TextView) linearLayout.findViewById(R.id.size)).setText("("
			+ childItems
					.get(groupPosition).size() + ")");
			}
		}

		if (groupPosition == 1) {
			if(!group1Unread){
				((TextView) linearLayout.findViewById(R.id.size)).setText("("
						+ (childItems
								.get(groupPosition).size()-1) + ")");
			}else{
				((TextView) linearLayout.findViewById(R.id.size)).setText("("
			+ childItems
					.get(groupPosition).size() + ")");
			}
		}

		if (groupPosition == 2) {
			if(!group2Unread){
				((TextView) linearLayout.findViewById(R.id.size)).setText("("
						+ (childItems
								.get(groupPosition).size()-1) + ")");
			}else{
				((TextView) linearLayout.findViewById(R.id.size)).setText("("
			+ childItems
					.get(groupPosition).size() + ")");
			}
		}

		expandImage = ((ImageView) linearLayout
				.findViewById(R.id.expandImg));
		// Stops the arrow image from taking focus, so touches on the row are handled as group
		// clicks by the expandable list.
		expandImage.setFocusable(false);
		
		if (isExpanded) {
			expandImage
					.setImageResource(R.drawable.expand_to_up);
		} else {
			expandImage
					.setImageResource(R.drawable.expand_to_close);
		}
		
		// Runs the override above, which only forwards to BaseExpandableListAdapter, on every
		// group bind whatever the value of isExpanded.
		onGroupCollapsed(groupPosition);
		return linearLayout;
	}
	
	@Override
	public boolean hasStableIds() {

		// Ids are plain positions, so they are reported as not stable across data changes.
		return false;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}


}
