package com.sydarix.businesslogicproject.app.activity;

import java.util.Comparator;

import com.sydarix.businesslogicproject.bean.TrafficDailyReport;

/**
 * Sorts daily reports by mobile traffic, largest first.
 */
final class TrafficDayAmountComparator implements Comparator {
    final TrafficOfAppDayResportActivity activity;

    TrafficDayAmountComparator(TrafficOfAppDayResportActivity activity) {
        this.activity = activity;
    }

    @Override
    public final int compare(Object obj, Object obj2) {
        // The long difference is cast to int, which can overflow and flip the sign when the totals
        // differ by more than the int range.
        return (int) (((TrafficDailyReport) obj2).getGprsTrafficTotal() - ((TrafficDailyReport) obj).getGprsTrafficTotal());
    }
}
