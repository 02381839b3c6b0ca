package com.sydarix.common;

import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

public final class AppLauncher {

	private AppLauncher() {
	}

	/** Starts the named activity of the package, else the package's launcher entry; false when neither starts. */
	public static boolean launch(Context context, String className, String packageName) {
		Intent intent = new Intent();
		if (!TextUtils.isEmpty(className)) {
			intent.setComponent(new ComponentName(packageName, className));
			// NEW_TASK is needed because context need not be an activity.
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			try {
				context.startActivity(intent);
				return true;
			} catch (ActivityNotFoundException e) {
				e.printStackTrace();
			} catch (SecurityException e) {
				e.printStackTrace();
			}
		}
		// Reached when no class was given or that activity failed to start. The launch intent is
		// null for packages with no launcher entry.
		intent = context.getPackageManager().getLaunchIntentForPackage(packageName);
		if (intent == null) {
			return false;
		}
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
		return true;
	}
}
