package com.sydarix.common;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;

public final class PackageUtil {

	private PackageUtil() {
	}

	/** Installed with the system image, updated or not. */
	public static boolean isSystemApp(PackageInfo info) {
		// A PackageInfo whose applicationInfo is null throws NullPointerException here.
		return (info.applicationInfo.flags & (ApplicationInfo.FLAG_SYSTEM | ApplicationInfo.FLAG_UPDATED_SYSTEM_APP)) != 0;
	}
}
