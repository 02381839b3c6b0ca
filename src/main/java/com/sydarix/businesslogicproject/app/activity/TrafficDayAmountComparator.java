/*
 * Orders daily traffic reports by mobile data total, largest first.
 */
package com.sydarix.businesslogicproject.app.activity;

import java.util.Comparator;

import com.sydarix.businesslogicproject.bean.TrafficDailyReport;

final class TrafficDayAmountComparator implements Comparator {
    final TrafficOfAppDayResportActivity activity;

    TrafficDayAmountComparator(TrafficOfAppDayResportActivity activity) {
        this.activity = activity;
    }

    @Override
    public final int compare(Object obj, Object obj2) {
        long total1 = ((TrafficDailyReport) obj).getGprsTrafficTotal();
        long total2 = ((TrafficDailyReport) obj2).getGprsTrafficTotal();
        // Comparing instead of subtracting keeps the long result within int; e.g. totals 500 and
        // 200 give -1, so 500 sorts first.
        return total1 > total2 ? -1 : (total1 < total2 ? 1 : 0);
    }
}
