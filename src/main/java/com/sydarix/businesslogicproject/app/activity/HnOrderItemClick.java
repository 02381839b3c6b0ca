/*
 * Maps a tap on the traffic center list to a purchase screen by position and passes the tapped
 * group's name as the title.
 */
package com.sydarix.businesslogicproject.app.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;

/**
 * 充值点击事件
 */
final class HnOrderItemClick implements OnItemClickListener {

	final HnOrderTrafficCenter center;

	HnOrderItemClick(final HnOrderTrafficCenter center) {
		this.center = center;
	}

	@Override
	public final void onItemClick(final AdapterView<?> arg0, final View arg1,
			final int arg2, final long arg3) {
		Intent intent = null;
		// Positions 0 and 1 both open the action packageName.FeiXiangPlanActivity, with type 1 or
		// 4. Position 2 opens OrderMobileTrafficActivity, and any other position returns without
		// launching anything.
		switch (arg2) {
		case 0:
			intent = new Intent(new Intent(new StringBuilder(
					String.valueOf(center.getPackageName())).append(
					".FeiXiangPlanActivity").toString()));
			intent.putExtra("type", 1);
			break;
		case 1:
			intent = new Intent(new Intent(new StringBuilder(
					String.valueOf(center.getPackageName())).append(
					".FeiXiangPlanActivity").toString()));
			intent.putExtra("type", 4);
			break;
		case 2:
			intent = new Intent(center.getApplicationContext(),
					OrderMobileTrafficActivity.class);
			break;
		default:
			return;
		}
		// The title comes from trafficItems at the same position, so the list must hold at least
		// arg2 + 1 items; a tap on position 2 needs three.
		intent.putExtra("title",
				center.trafficItems.get(arg2).getBusgroupname());
		center.startActivity(intent);
	}
}
