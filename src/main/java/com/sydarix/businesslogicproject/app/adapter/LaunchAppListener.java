/*
 * Launches an installed recommended app when its row is clicked. It treats the item's
 * getImageUrl() value as a package name, asks PackageManager for that package's launch intent, and
 * starts it through the adapter's context.
 */
package com.sydarix.businesslogicproject.app.adapter;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.view.View;

/**
 * 启动已安装应用的监听器
 */
final class LaunchAppListener implements View.OnClickListener {
	private final int position;
	final AppRecommendAdapter adapter;
	
	LaunchAppListener(AppRecommendAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public final void onClick(View v) {
		Intent intent = null;
		PackageManager manager = adapter.context.getPackageManager();
		try {
			// Any exception from the lookup is swallowed and leaves intent null.
			intent = manager.getLaunchIntentForPackage(adapter.apps.get(position).getImageUrl());  
		} catch (Exception e) {
			
		}
		// getLaunchIntentForPackage returns null for packages without a launcher entry, and in
		// that case the click does nothing.
		if (intent != null) {
			adapter.context.startActivity(intent);
		}
	}
	
}
