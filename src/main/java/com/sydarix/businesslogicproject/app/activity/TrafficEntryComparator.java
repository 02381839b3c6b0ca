/*
 * Sorts per-uid traffic entries by value[0] plus value[1], largest first, for
 * FloatWindowTrafficCallback's first pass.
 */
package com.sydarix.businesslogicproject.app.activity;

import java.util.Comparator;
import java.util.Map;

final class TrafficEntryComparator implements Comparator {

	final FloatWindowTrafficCallback owner;

	TrafficEntryComparator(FloatWindowTrafficCallback owner) {
		this.owner = owner;
	}

	public final int compare(Object obj1, Object obj2) {
		Map.Entry<Integer, long[]> entry1 = (Map.Entry<Integer, long[]>) obj1;
		Map.Entry<Integer, long[]> entry2 = (Map.Entry<Integer, long[]>) obj2;
		// Example: {100, 50} totals 150 and sorts before {120, 0}, which totals 120.
		long total1 = entry1.getValue()[0] + entry1.getValue()[1];
		long total2 = entry2.getValue()[0] + entry2.getValue()[1];
		return total1 > total2 ? -1 : (total1 < total2 ? 1 : 0);
	}
}
