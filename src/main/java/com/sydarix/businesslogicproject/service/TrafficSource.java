/*
 * Abstract source of carrier name, balance, traffic records by key or all at once, and flow
 * formatting. One TrafficSummaryProvider instance is shared through getInstance, and it keeps the
 * context of the first call.
 */
package com.sydarix.businesslogicproject.service;

import android.content.Context;

import com.sydarix.businesslogicproject.bean.TrafficInfo;

import java.util.ArrayList;

public abstract class TrafficSource {
    protected Context context;
    /**
     * Defaults to false; this class never assigns it, so isConnected reflects only what subclasses
     * set.
     */
    protected boolean connected;
    private static TrafficSource instance;

    protected TrafficSource(Context context) {
        this.context = context;
    }

    /**
     * Creates TrafficSummaryProvider on the first call only; later contexts are ignored.
     */
    public static TrafficSource getInstance(Context context) {
        if (instance == null) {
            instance = new TrafficSummaryProvider(context);
        }
        return instance;
    }

    public final boolean isConnected() {
        return connected;
    }

    public abstract String getCarrierName();

    public abstract String getBalance();

    /**
     * TrafficMonitor calls this with keys "9" and "10" and treats a result that reports
     * isCorrectable as having no data.
     */
    public abstract TrafficInfo getTrafficInfo(String key);

    public abstract ArrayList<TrafficInfo> getAllTraffic();

    public abstract String formatFlowValue(double value);

    public abstract String formatFlow(double value);
}
