/*
 * Orders daily traffic reports by the integer parsed from getData, ascending.
 */
package com.sydarix.businesslogicproject.app.activity;

import java.util.Comparator;

import com.sydarix.businesslogicproject.bean.TrafficDailyReport;

final class TrafficDayIndexComparator implements Comparator {
    final TrafficOfAppDayResportActivity activity;

    TrafficDayIndexComparator(TrafficOfAppDayResportActivity activity) {
        this.activity = activity;
    }

    @Override
    public final int compare(Object obj, Object obj2) {
        // A non-numeric value makes Integer.valueOf throw NumberFormatException; e.g. "3" against
        // "12" gives -9, so 3 sorts first.
        return Integer.valueOf(((TrafficDailyReport) obj).getData()).intValue() - Integer.valueOf(((TrafficDailyReport) obj2).getData()).intValue();
    }
}
