package com.sydarix.businesslogicproject.app.activity;

import android.util.Log;

import com.sydarix.common.PreferenceUtils;
import com.sydarix.businesslogicproject.app.service.HzydService;

import java.io.File;

final class ClearDataRunnable implements Runnable {

	final ClearDataClickListener owner;

	ClearDataRunnable(ClearDataClickListener owner) {
		this.owner = owner;
	}

	@Override
	public final void run() {
		HzydService.stopped = true;
		try {
			Thread.sleep(2000);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
		// The parent of the files directory is the app's data folder, which holds databases and
		// shared_prefs.
		File dataDir = owner.activity.getFilesDir().getParentFile();
		for (File file : dataDir.listFiles()) {
			if ("databases".equals(file.getName()) || "shared_prefs".equals(file.getName())) {
				for (File file2 : file.listFiles()) {
					Log.e("feng", file2.getName());
					if (!"user_setting.xml".equals(file2.getName())) {
						try {
							file2.delete();
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				}
			}
		}
		PreferenceUtils.putBoolean(owner.activity.getApplicationContext(), "user_setting",
				"switch_user", true);
		owner.activity.finish();
		System.exit(0);
	}
}
