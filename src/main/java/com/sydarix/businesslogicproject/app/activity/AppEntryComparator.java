/*
 * Orders AppTraffic rows by getCurrentHaveUse, largest first, so FloatWindowTrafficCallback's
 * flattened list starts with the busiest row.
 */
package com.sydarix.businesslogicproject.app.activity;

import java.util.Comparator;

final class AppEntryComparator implements Comparator {

	final FloatWindowTrafficCallback owner;

	AppEntryComparator(FloatWindowTrafficCallback owner) {
		this.owner = owner;
	}

	public final int compare(Object obj1, Object obj2) {
		FloatWindowDialogActivity.AppTraffic app1 = (FloatWindowDialogActivity.AppTraffic) obj1;
		FloatWindowDialogActivity.AppTraffic app2 = (FloatWindowDialogActivity.AppTraffic) obj2;
		long total1 = app1.getCurrentHaveUse();
		long total2 = app2.getCurrentHaveUse();
		// Example: 500 against 200 returns -1, so 500 sorts first, and equal values return 0.
		return total1 > total2 ? -1 : (total1 < total2 ? 1 : 0);
	}
}
