/*
 * Routes a tap on a promotion list row by the row's orderway code. 0 opens FavDetailActivity with
 * the promotion fields in a Bundle, and 1 opens OrderTrafficToCharge with the order code. 2
 * launches an app named in "a:b" form, and 3 counts the click and opens the order code in the
 * browser. Any other code tries a package and class and falls back to a browser address.
 */
package com.sydarix.businesslogicproject.app.activity;

import android.content.ComponentName;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import java.util.List;

import com.sydarix.businesslogicproject.bean.NewActivityInfo;
import com.sydarix.businesslogicproject.repository.UserSettings;
import com.sydarix.businesslogicproject.dialog.BrowserIntent;
import com.sydarix.common.AppLauncher;

final class FavorableItemClickListener implements
		android.widget.AdapterView.OnItemClickListener {

	private final List items;
	final FavorableActivity favorableActivity;

	FavorableItemClickListener(FavorableActivity favorableActivity, List items) {
		this.favorableActivity = favorableActivity;
		this.items = items;
	}

	public final void onItemClick(AdapterView adapter, View view, int pos,
			long id) {
		// Adapter positions are offset by one from the list, so position 1 reads items.get(0).
		NewActivityInfo activityInfo = (NewActivityInfo) items
				.get(pos - 1);
		String orderWay = activityInfo.getOrderway();
		// The detail and date strings are built here with fixed prefixes, so FavDetailActivity
		// receives ready-made text.
		if ("0".equals(orderWay)) {
			Intent intent = new Intent(favorableActivity,
					FavDetailActivity.class);
			Bundle bundle = new Bundle();
			bundle.putString("id", activityInfo.getPcode());
			bundle.putString("pic", activityInfo.getPicaddress());
			bundle.putString("smallPic", activityInfo.getSmallPic());
			bundle.putString("title", activityInfo.getPname());
			bundle.putString("orderway", activityInfo.getOrderway());
			bundle.putString("ordercode", activityInfo.getOrdercode());
			bundle.putString("subname", activityInfo.getSubname());
			bundle.putString("detail", "<div>活动描述:</div>" + activityInfo.getPdesc());
			bundle.putString("date", "活动日期:\n" + activityInfo.getBegindate()+ "-" + activityInfo.getEnddate());
			intent.putExtras(bundle);
			favorableActivity.startActivity(intent);
		} else if ("1".equals(orderWay)) {
			Intent intent = new Intent(favorableActivity,OrderTrafficToCharge.class);
			intent.putExtra("id", activityInfo.getOrdercode());
			favorableActivity.startActivity(intent);
		} else if ("2".equals(orderWay)) {
			// An order code "a:b" becomes AppLauncher.launch(activity, b, a), which passes the
			// second part first.
			String[] actions = activityInfo.getOrdercode().split(":");
			AppLauncher.launch(favorableActivity, actions[1], actions[0]);
		} else if ("3".equals(orderWay)) {
			// The click is counted under the promotion's pcode before the browser opens.
			UserSettings.incrementPromotionClicks(favorableActivity,activityInfo.getPcode());
			favorableActivity.startActivity(BrowserIntent.createBrowserIntent(activityInfo.getOrdercode()));
		} else {
			// A limit of 3 keeps any further colons in the third part, so "p:c:u:v" gives p, c and
			// "u:v". With fewer than three parts nothing happens.
			String[] actions = activityInfo.getOrdercode().split(":", 3);
			if (actions.length > 2) {
				Intent intent = null;
				try {
					intent = new Intent();
					intent.setComponent(new ComponentName(actions[0],actions[1]));
					favorableActivity.startActivity(intent);
					// Clearing intent after a successful start tells the check below that no
					// fallback is needed, so the method returns without a second launch.
					intent = null;
				} catch (Exception e) {
					// fall back to the browser address when the component can't be started
					if (!TextUtils.isEmpty(actions[2]))
						intent = BrowserIntent.createBrowserIntent(actions[2]);
				}
				if (intent == null)
					return;
				else
					favorableActivity.startActivity(intent);
			}
		}
	}
}
