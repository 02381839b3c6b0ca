/*
 * Shows an invitation ranking as a list whose first row is a fixed header ("光荣榜", "手机号码", "邀请人数").
 * Each later row shows one UserSpread's rank, phone and invite count. Row k maps to invitees
 * element k-1. Ranks 1 to 3 replace the rank text with medal icons, and only the first data row
 * can be coloured red. addInvitees appends a page of results to the same list and refreshes.
 */
package com.sydarix.businesslogicproject.app.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.sydarix.businesslogicproject.R;
import com.sydarix.businesslogicproject.bean.UserSpread;

import java.util.ArrayList;

/**
 * 邀请排行对应的适配器
 */
public final class InviteRankAdapter extends BaseAdapter {

	private Context context;

	/**
	 * Holds the caller's list object, so addInvitees also grows the list the caller passed in.
	 */
	private ArrayList<UserSpread> invitees;


	public InviteRankAdapter(Context context, ArrayList<UserSpread> invitees) {
		this.context = context;
		this.invitees = invitees;
	}

	/**
	 * 添加更多的数据到invitees中来
     */
	public final void addInvitees(ArrayList<UserSpread> moreInvitees) {
		// Needs both lists non-null; if the adapter was built with null, later pages are never
		// added.
		if (invitees != null && moreInvitees != null) {
			invitees.addAll(moreInvitees);
			notifyDataSetChanged();
		}
	}

	@Override
	public final int getCount() {
		// One header row plus one per invitee. For example, null gives 1 row (header only), and
		// three invitees give 4 rows.
		return invitees == null ? 1 : invitees.size() + 1;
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
		InviteViewHolder inviteViewHolder;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.invite_list_adapter, null);
			inviteViewHolder = new InviteViewHolder();
			inviteViewHolder.rankText = (TextView) convertView
                    .findViewById(R.id.textView_rank_number);
			inviteViewHolder.rankIcon = (ImageView) convertView
                    .findViewById(R.id.imageView_rank_number);
			inviteViewHolder.phoneText = (TextView) convertView
                    .findViewById(R.id.textView_telephone_number);
			inviteViewHolder.spreadText=(TextView) convertView
                    .findViewById(R.id.textView_spread_number);
			convertView.setTag(inviteViewHolder);
		} else {
			inviteViewHolder = (InviteViewHolder) convertView.getTag();
		}

		// Row 0 never reads invitees, so it is safe even when the list is null.
		if (position == 0) {
			//光荣榜
			inviteViewHolder.rankText.setText("光荣榜");
			//手机号码
			inviteViewHolder.phoneText.setText("手机号码");
			//邀请人数
			inviteViewHolder.spreadText.setText("邀请人数");
			inviteViewHolder.rankText.setTextColor(Color.BLACK);
			inviteViewHolder.phoneText.setTextColor(Color.BLACK);
			inviteViewHolder.spreadText.setTextColor(Color.BLACK);
		} else {
			// Colours are reset to black on each bind because recycled rows may carry red from an
			// earlier bind.
			inviteViewHolder.rankText.setTextColor(Color.BLACK);
			inviteViewHolder.phoneText.setTextColor(Color.BLACK);
			inviteViewHolder.spreadText.setTextColor(Color.BLACK);
			inviteViewHolder.rankText.setText(invitees.get(position-1).getRankNo() + "");
			inviteViewHolder.phoneText.setText(invitees.get(position-1).getUserTel());
			inviteViewHolder.spreadText.setText(invitees.get(position-1).getSpreadNum()+"");
		}
        
        if(position>0){
            // Only row 1 can turn red, and only when its rank number equals 0 (position - 1).
            if (position == 1
                    && invitees.get(position - 1).getRankNo() == position - 1) {
                inviteViewHolder.rankText.setTextColor(Color.RED);
                inviteViewHolder.phoneText.setTextColor(Color.RED);
                inviteViewHolder.spreadText.setTextColor(Color.RED);
            }

            // Ranks 1, 2 and 3 hide the number and show the matching medal drawable. Any other
            // rank shows the number and hides the icon.
            switch (invitees.get(position-1).getRankNo()) {
            case 1:
                inviteViewHolder.rankText.setVisibility(View.GONE);
                inviteViewHolder.rankIcon.setVisibility(View.VISIBLE);
                inviteViewHolder.rankIcon
                        .setImageResource(R.drawable.icon_rank_one);
                break;
            case 2:
                inviteViewHolder.rankText.setVisibility(View.GONE);
                inviteViewHolder.rankIcon.setVisibility(View.VISIBLE);
                inviteViewHolder.rankIcon
                        .setImageResource(R.drawable.icon_rank_two);
                break;
            case 3:
                inviteViewHolder.rankText.setVisibility(View.GONE);
                inviteViewHolder.rankIcon.setVisibility(View.VISIBLE);
                inviteViewHolder.rankIcon
                        .setImageResource(R.drawable.icon_rank_three);
                break;
            default:
                inviteViewHolder.rankText.setVisibility(View.VISIBLE);
                inviteViewHolder.rankIcon.setVisibility(View.GONE);
                break;
            }
        }
		return convertView;
	}

	/**
	 * Caches the row's views in the convertView tag for reuse.
	 */
	private final class InviteViewHolder {
		TextView rankText;
		ImageView rankIcon;
		TextView phoneText;
		TextView spreadText;
	}

}
