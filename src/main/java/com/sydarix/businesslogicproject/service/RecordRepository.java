/*
 * Abstract repository for stored traffic records and reports: saving, checking, counting and
 * deleting records, and querying them by type, key or recency. One TrafficDataProvider instance is
 * shared through getInstance, which also refreshes the static TrafficStore that subclasses work
 * against.
 */
package com.sydarix.businesslogicproject.service;

import android.content.Context;

import com.sydarix.businesslogicproject.bean.TrafficDailyReport;
import com.sydarix.businesslogicproject.bean.TrafficEstimateMonthReport;
import com.sydarix.businesslogicproject.bean.TrafficRankFirewallInfo;
import com.sydarix.businesslogicproject.bean.TrafficThisMonthDetailInfo;
import com.sydarix.businesslogicproject.repository.TrafficStore;

import java.util.ArrayList;

public abstract class RecordRepository {

    public abstract void saveRecord(String phoneNum);

    public abstract boolean hasRecord(String recordDetail);

    public abstract long getRecordCount(String recordDetail);

    public abstract void deleteRecord(String items);

    /**
     * Returns firewall rank entries for the given type; the meaning of each type value rests with
     * the implementation.
     */
    public abstract ArrayList<TrafficRankFirewallInfo> getRecordsByType(int type);

    public abstract ArrayList<TrafficEstimateMonthReport> getRecentRecords();

    public abstract ArrayList<TrafficDailyReport> getRecordsByTypeAndKey(int type, String key);


    public abstract ArrayList<TrafficEstimateMonthReport> getAllRecords();

    protected Context context;
    /**
     * Shared by all subclasses and replaced on each getInstance call.
     */
    protected static TrafficStore
            database;
    private static RecordRepository
            instance;

    protected RecordRepository(Context context) {
        this.context = context;
    }

    /**
     * Creates TrafficDataProvider once, keeping the first context; database is fetched again on
     * every call, so call this before any subclass touches database.
     */
    public static RecordRepository getInstance(Context context) {
        if (instance == null) {
            instance = new TrafficDataProvider(context);
        }
        database = TrafficStore.getInstance(context);
        return instance;
    }

    /**
     * Returns this month's detail entries filtered by type and key; the checked flag is passed
     * through to the implementation.
     */
    public abstract ArrayList<TrafficThisMonthDetailInfo> queryRecords(String type, String key, boolean checked);
}
