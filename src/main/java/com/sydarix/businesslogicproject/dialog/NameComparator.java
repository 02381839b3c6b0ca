/*
 * Sorts RealTimeTrafficInfo objects by traffic, largest first. For traffic values 5 and 3,
 * compareTo is positive, so it returns -1 and 5 comes first.
 */
package com.sydarix.businesslogicproject.dialog;

import java.util.Comparator;

import com.sydarix.businesslogicproject.bean.RealTimeTrafficInfo;

// 降序
public final class NameComparator implements Comparator {
	@Override
	public int compare(Object arg0, Object arg1) {
		// Both arguments must be RealTimeTrafficInfo, otherwise the cast throws.
		RealTimeTrafficInfo s1 = (RealTimeTrafficInfo) arg0;
		RealTimeTrafficInfo s2 = (RealTimeTrafficInfo) arg1;
		int flag = s1.getTraffic().compareTo(s2.getTraffic());
		if (flag > 0) {
			return -1;
		} else if (flag == 0) {
			return 0;
		} else {
			return 1;
		}
	};
}
