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
		return -(int) (entry1.getValue()[0] + entry1.getValue()[1]
				- entry2.getValue()[0] - entry2.getValue()[1]);
	}
}
