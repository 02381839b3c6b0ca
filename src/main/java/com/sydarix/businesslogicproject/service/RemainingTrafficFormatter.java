/*
 * Formats the reminder text for corrected traffic.
 */
package com.sydarix.businesslogicproject.service;

import android.content.Context;

import com.sydarix.businesslogicproject.bean.TrafficInfoAfterCorrection;

/** 流量剩余或超出提醒 */
public final class RemainingTrafficFormatter extends TrafficReminder {
    protected RemainingTrafficFormatter(Context context) {
        super(context);
    }

    @Override
    protected final String buildUsageText(TrafficInfoAfterCorrection trafficDifference) {
        // The sign of the difference picks the wording, and only its absolute value is formatted.
        // Example: a SYWPACKAGE difference of -20 yields 闲时流量, 超套使用 and the formatted 20.
        return String.format("当前%1$s%2$s%3$s", new Object[]{
                trafficDifference.getType() == TrafficInfoAfterCorrection.CorrectionType.SYWPACKAGE ? "闲时流量" : "全时流量",
                trafficDifference.getDifference() < 0.0F ? "超套使用" : "剩余",
                TrafficSource.getInstance(context).formatFlowValue(Math.abs(trafficDifference.getDifference()))
        });
    }
}
