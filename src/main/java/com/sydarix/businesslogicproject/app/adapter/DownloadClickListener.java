/*
 * Opens the download page for an uninstalled recommended app. It builds a browser intent from the
 * item's order code and starts it through the adapter's context.
 */
package com.sydarix.businesslogicproject.app.adapter;

import android.content.Intent;
import android.view.View;

import com.sydarix.businesslogicproject.dialog.BrowserIntent;

/**
 * 应用推荐中跳转到下载网页的监听器
 * 
 */
final class DownloadClickListener implements View.OnClickListener {
	private final int position;
	final AppRecommendAdapter adapter;
	
	DownloadClickListener(AppRecommendAdapter adapter, int position) {
		this.adapter=adapter;
		this.position=position;
	}

	@Override
	public final void onClick(View v) {
		// Reads the adapter's current apps list at click time, so the position must still be valid
		// after any updateData call.
		Intent intent = BrowserIntent.createBrowserIntent(adapter.apps.get(position).getOrdercode());
		// A non-Activity context needs this flag to start an activity.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		adapter.context.startActivity(intent);
	}

}
