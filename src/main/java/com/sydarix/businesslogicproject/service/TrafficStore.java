/*
 * Abstract source of per-app traffic data. create builds a new AppTrafficMonitor on every call and
 * replaces the static instance. Each construction overwrites the static appContext shared by all
 * subclasses.
 */
package com.sydarix.businesslogicproject.service;

import android.content.Context;

import com.sydarix.businesslogicproject.bean.CountFlag;
import com.sydarix.businesslogicproject.bean.RealTimeTrafficInfo;
import com.sydarix.storetraffic.bean.ApplicationInfo;

import java.util.ArrayList;
import java.util.HashMap;

public abstract class TrafficStore {
    protected static Context appContext;
    protected static TrafficStore instance;

    protected TrafficStore(Context context) {
        appContext = context;
    }

    public static TrafficStore create(Context context) {
        instance = new AppTrafficMonitor(context);
        return instance;
    }

    public abstract HashMap<CountFlag,RealTimeTrafficInfo> getTrafficMap();
    public abstract ArrayList<ApplicationInfo> getApplications();
}
