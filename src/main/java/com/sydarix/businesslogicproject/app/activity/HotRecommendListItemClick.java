/*
 * Handles taps on a recommend list: it counts a promotion click for the tapped item's pcode and
 * opens a browser intent on its order code.
 */
package com.sydarix.businesslogicproject.app.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;

import com.sydarix.businesslogicproject.bean.NewActivityInfo;
import com.sydarix.businesslogicproject.repository.UserSettings;
import com.sydarix.businesslogicproject.dialog.BrowserIntent;

import java.util.List;

/**
 * 条目点击事件
 */
final class HotRecommendListItemClick implements OnItemClickListener {

	final HotRecommendActivity activity;
	/**
	 * Holds NewActivityInfo items, indexed one below the adapter position.
	 */
	private final List list;

	HotRecommendListItemClick(final HotRecommendActivity activity,
			final List list) {
		this.activity = activity;
		this.list = list;
	}

	@Override
	public final void onItemClick(final AdapterView<?> arg0, final View v,
			final int position, final long arg3) {
		// Position 1 maps to index 0, so position 0 has no item of its own.
		final NewActivityInfo info = (NewActivityInfo) list
				.get(position - 1);
		// The click is counted before the browser is opened.
		UserSettings.incrementPromotionClicks(
				activity.getApplicationContext(), info.getPcode());

		final Intent intent = BrowserIntent.createBrowserIntent(info
				.getOrdercode());
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		activity.startActivity(intent);
	}
}
