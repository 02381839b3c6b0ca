package com.sydarix.common;

import android.content.Context;

public final class AppInstallChecker {

	private AppInstallChecker() {
	}

	/**
	 * 1 when the package was removed without asking, which needs root; 0 otherwise, and the caller
	 * then opens the system uninstall dialog.
	 */
	public static int silentUninstall(Context context, String packageName) {
		if (!FirewallUtil.hasRootAccess()) {
			return 0;
		}
		String output = FirewallUtil.runAsRoot("pm uninstall " + packageName);
		// pm prints "Success" only on removal; any other output, or none, counts as not removed.
		return output != null && output.contains("Success") ? 1 : 0;
	}
}
