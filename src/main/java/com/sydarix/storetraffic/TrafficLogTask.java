/*
 * Runnable that logs, for each app in the list, its name and the bytes its uid has sent and
 * received, as read from TrafficStats.
 */
package com.sydarix.storetraffic;

import android.net.TrafficStats;
import android.util.Log;

import com.sydarix.storetraffic.bean.ApplicationInfo;

import java.util.ArrayList;
import java.util.Iterator;

final class TrafficLogTask
    implements Runnable
{

    final TrafficTimerTask timerTask;
    private final ArrayList apps;

    TrafficLogTask(TrafficTimerTask traffictimertask, ArrayList arraylist)
    {
        timerTask = traffictimertask;
        apps = arraylist;
    }

    @Override
    public final void run()
    {
        ApplicationInfo temp;
        // The log call sits in the loop's update clause, so it runs after the body assigns temp
        // from next(); an empty list logs nothing.
        for(Iterator iterator=apps.iterator(); iterator.hasNext(); Log.e("流量", (new StringBuilder(String.valueOf(temp.getApplicationName()))).append("------上行:").append(TrafficStats.getUidTxBytes(temp.getUid())).append(",下行:").append(TrafficStats.getUidRxBytes(temp.getUid())).toString()))
            temp=(ApplicationInfo)iterator.next();

    }
}
