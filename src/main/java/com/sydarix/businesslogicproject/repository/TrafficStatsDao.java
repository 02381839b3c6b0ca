/*
 * Reads and updates per-app traffic statistics in the SQLite tables reached through
 * TrafficDbHelper, turning aggregate SQL results into the report beans behind the ranking, monthly
 * detail, daily and monthly history views. Each query method builds its SQL from the table names
 * and the period bounds given by CommonUtils, opens a cursor, copies columns into beans or a
 * running total, and closes the cursor in a finally block. Most methods catch exceptions, print
 * them and return what they gathered so far, so callers get an empty list, zero or null instead of
 * an error. The monthly detail query also reads the phone plan through PhoneNumberStore and
 * ItemStore to estimate how many days remain.
 */
package com.sydarix.businesslogicproject.repository;

import android.content.ContentValues;
import android.content.Context;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.text.TextUtils;

import com.sydarix.businesslogicproject.bean.ConfigKey;
import com.sydarix.businesslogicproject.bean.TrafficDailyReport;
import com.sydarix.businesslogicproject.bean.TrafficEstimateMonthReport;
import com.sydarix.businesslogicproject.bean.TrafficInfo;
import com.sydarix.businesslogicproject.bean.TrafficMaxApplication;
import com.sydarix.businesslogicproject.bean.TrafficRankFirewallInfo;
import com.sydarix.businesslogicproject.bean.TrafficThisMonthDetailInfo;
import com.sydarix.businesslogicproject.dialog.PhoneNumberStore;
import com.sydarix.businesslogicproject.service.AppTextProvider;
import com.sydarix.businesslogicproject.service.TrafficMonitor;
import com.sydarix.businesslogicproject.service.TrafficSource;
import com.sydarix.common.CommonUtils;
import com.sydarix.common.FirewallUtil;
import com.sydarix.storetraffic.db.TrafficDbHelper;

import java.util.ArrayList;

/**
 * 流量情况
 *
 */
public final class TrafficStatsDao extends TrafficStore{
    /**
     * Hands the context to TrafficStore, which holds the appContext every query here uses;
     * queryTrafficRecords also builds a fresh instance just to reach sumTrafficThisPeriod.
     */
    protected TrafficStatsDao(Context context) {
        super(context);
    }

    /**
     * Marks every traffic-table row of the package with flag "1" instead of removing it, so the
     * rows stay in place and saveRecord can undo the mark.
     */
    @Override
    public final void deleteRecord(String packageName) {
        // The update touches all rows matching the package name, across every date; a package with
        // no rows changes nothing.
        ContentValues newValues = new ContentValues();
        newValues.put("flag", "1");
        TrafficDbHelper.getDatabase(appContext).update(TrafficDbHelper.trafficTable, newValues, "package_name=?", new String[] { packageName });
    }

    /**
     * Reverses deleteRecord by setting the flag of all the package's traffic rows back to "0".
     */
    @Override
    public final void saveRecord(String packageName) {
        ContentValues newValues = new ContentValues();
        newValues.put("flag", "0");
        TrafficDbHelper.getDatabase(appContext).update(TrafficDbHelper.trafficTable, newValues, "package_name=?", new String[] { packageName });
    }

    /**
     * Builds the per-app ranking for the current cycle with month and today totals for mobile and
     * Wi-Fi plus the four firewall switches per uid; sortType 0 orders by mobile total, any other
     * value by Wi-Fi total, both descending.
     */
    @Override
    public final ArrayList<TrafficRankFirewallInfo> loadValues(int sortType) {
        Cursor cursor = null;
        PackageManager packageManager = appContext.getPackageManager();
        ArrayList<TrafficRankFirewallInfo> list = new ArrayList<TrafficRankFirewallInfo>();
        String orderBy = "gtotal desc";
        if (sortType != 0) {
            orderBy = "wtotal desc";
        }
        // Installed apps other than this one are left-joined to traffic rows inside the cycle, so
        // an app with no traffic still gets a row whose sums are SQL NULL.
        String table = "(select * from " + TrafficDbHelper.mobileAppsTable + " where package_name<>'" + appContext.getPackageName() + "') a left join (select * from "
                + TrafficDbHelper.trafficTable + " where date >= '" + CommonUtils.getCycleStart() + "' and date <= '" + CommonUtils.getCycleEnd() + "') b on a.package_name = b.package_name";
        // Today's share is taken within the same grouped pass with CASE, counting only rows dated
        // today; other rows add 0.
        String[] columns = { " a.uid as uid", "a.app_name as app_name", "a.package_name as package_name", "SUM(b.g_rx+b.g_tx) as gtotal", "SUM(b.wifi_rx+b.wifi_tx) as wtotal",
                "SUM(case when b.date = '" + CommonUtils.getToday() + "' then b.g_rx+b.g_tx else 0 end) as gtodaytotal",
                "SUM(case when b.date = '" + CommonUtils.getToday() + "' then b.wifi_rx+b.wifi_tx else 0 end) as wtodaytotal" };
        try {
            // Grouping by uid, name and package gives one row per app, with SUM adding that app's
            // daily rows for the cycle.
            cursor = TrafficDbHelper.getDatabase(appContext).query(table, columns, null, null, "a.uid,a.app_name,a.package_name", null, orderBy);
            boolean hasNext = cursor.moveToFirst();
            while (hasNext) {
                TrafficRankFirewallInfo info = new TrafficRankFirewallInfo();
                info.setUid(cursor.getInt(cursor.getColumnIndex("uid")));
                info.setAppName(cursor.getString(cursor.getColumnIndex("app_name")));
                try {
                    // Icons are looked up by package name at read time; a package no longer
                    // installed just leaves the icon unset.
                    info.setAppIcon(packageManager.getApplicationIcon(cursor.getString(cursor.getColumnIndex("package_name"))));
                } catch (PackageManager.NameNotFoundException e) {
                    // apps without an installed package keep no icon
                }
                long gtotal = cursor.getLong(cursor.getColumnIndex("gtotal"));
                long wtotal = cursor.getLong(cursor.getColumnIndex("wtotal"));
                long gtodaytotal = cursor.getLong(cursor.getColumnIndex("gtodaytotal"));
                long wtodaytotal = cursor.getLong(cursor.getColumnIndex("wtodaytotal"));
                // Totals are stored as the raw sums written as decimal strings; any unit
                // formatting is left to the bean's users.
                info.setMonthGprsTraffic(String.valueOf(gtotal));
                info.setMonthWifiTraffic(String.valueOf(wtotal));
                info.setTodayUsedGprs(String.valueOf(gtodaytotal));
                info.setTodayUsedWifi(String.valueOf(wtodaytotal));
                // Firewall state is read per app with the uid as a string key, once for each of
                // the four network and screen-lock switches.
                info.setForbidWifi(FirewallUtil.getWifiFirewallState(appContext, info.getUid() + ""));
                info.setForbidLockedScreenOnWifi(FirewallUtil.getWifiFirewallFlag(appContext, info.getUid() + ""));
                info.setForbidGprs(FirewallUtil.getGprsFirewallState(appContext, info.getUid() + ""));
                info.setForbidLockedScreenOnGprs(FirewallUtil.getGprsFirewallFlag(appContext, info.getUid() + ""));
                list.add(info);
                hasNext = cursor.moveToNext();
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return list;
    }

    /**
     * Answers whether any mobile traffic was recorded before the given date, by summing g_rx+g_tx
     * over all rows whose date string is less than it.
     */
    @Override
    public final boolean hasRecord(String date) {
        String[] columns = { "SUM(g_rx+g_tx) AS " + "totalTraffic" };
        Cursor c = null;
        long total = 0;
        try {
            // The date is compared as text, so it must use the same format as the stored date
            // column for the ordering to hold.
            c = TrafficDbHelper.getDatabase(appContext).query(TrafficDbHelper.trafficTable, columns, "date< ?", new String[] { date }, null, null, null);
            total = 0;
            for (boolean hasNext = c.moveToFirst(); hasNext; hasNext = c.moveToNext()) {
                total = c.getLong(c.getColumnIndex("totalTraffic"));
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (c != null)
                c.close();
        }
        // A sum of 0, no matching rows, or a query failure all give false.
        return total > 0;
    }

    
    /**
     * With showAll false only apps with at least 10240 bytes (1024*10) of mobile traffic in the
     * month are kept; with true every app is listed.
     */
    @Override
    public final ArrayList<TrafficThisMonthDetailInfo> getPhoneRecords(String type, String value, boolean showAll) {
        String selection = null;
        if (!showAll)
            selection = "(g_rx+g_tx) >=1024*10";
        return queryTrafficRecords(type, value, selection, null);
    }

    /**
     * Same month detail with no traffic threshold, cut to the given SQL LIMIT string, or unlimited
     * when it is null.
     */
    @Override
    public final ArrayList<TrafficThisMonthDetailInfo> getPhoneRecords(String type, String value, String limit) {
        return queryTrafficRecords(type, value, null, limit);
    }

    /**
     * Lists each app's mobile traffic for one month from either the normal or the screen-locked
     * table, sorted largest first, and for the current month adds an estimate of how many days the
     * remaining plan lasts.
     */
    private ArrayList<TrafficThisMonthDetailInfo> queryTrafficRecords(String mode, String value, String whereClause, String limit) {
        Cursor c = null;
        PackageManager packageManager = appContext.getPackageManager();
        ArrayList<TrafficThisMonthDetailInfo> list = new ArrayList<TrafficThisMonthDetailInfo>();
        // The value must start with year and month separated by "-", and hold at least seven
        // characters for the later substring; otherwise split or parsing fails before the cursor
        // opens.
        String[] arr = value.split("-");
        int year = Integer.valueOf(arr[0]).intValue();
        int month = Integer.valueOf(arr[1]).intValue();
        // Each subquery left-joins the app list to that month's rows and groups per app, so apps
        // without traffic appear with NULL sums and the outer query sees one row per app.
        String gprsTable = "( select a.uid as uid,a.app_name as app_name,a.package_name as package_name,sum(b.g_rx) as g_rx,sum(b.g_tx) as g_tx,(sum(b.g_rx)+sum(b.g_tx)) as total,a.flag from mobileapps a left join (select * from "
                + TrafficDbHelper.trafficTable
                + " where date >= '"
                + CommonUtils.getMonthStart(year, month)
                + "' and date<='"
                + CommonUtils.getMonthEnd(year, month)
                + "') b on a.package_name = b.package_name group by a.uid,a.app_name,a.package_name order by a.uid desc) ";
        String lockedTable = "( select a.uid as uid,a.app_name as app_name,a.package_name as package_name,sum(b.g_rx) as g_rx,sum(b.g_tx) as g_tx,(sum(b.g_rx)+sum(b.g_tx)) as total,a.flag from mobileapps a left join (select * from "
                + TrafficDbHelper.trafficLockedTable
                + " where date >= '"
                + CommonUtils.getMonthStart(year, month)
                + "' and date<='"
                + CommonUtils.getMonthEnd(year, month)
                + "') b on a.package_name = b.package_name group by a.uid,a.app_name,a.package_name order by a.uid desc) ";
        String table = gprsTable;
        // Any mode other than "gprs" selects the screen-locked table.
        if (!mode.equals("gprs")) {
            table = lockedTable;
        }
        String[] columns = { "uid", "app_name", "package_name", "g_rx", "g_tx", "flag" };
        try {
            // Sorting on (g_rx+g_tx) puts the heaviest apps first, which is what makes a limit
            // return the top apps.
            c = TrafficDbHelper.getDatabase(appContext).query(table, columns, whereClause, null, null, null, "(g_rx+g_tx) desc", limit);
            boolean hasNext = c.moveToFirst();
            while (hasNext) {
                String packageName = c.getString(c.getColumnIndex("package_name"));
                TrafficThisMonthDetailInfo detailInfo = new TrafficThisMonthDetailInfo();
                detailInfo.setPackageName(packageName);
                detailInfo.setUid(c.getInt(c.getColumnIndex("uid")));
                detailInfo.setAppName(c.getString(c.getColumnIndex("app_name")));
                detailInfo.setFlag(c.getString(c.getColumnIndex("flag")));
                long g_rx = c.getLong(c.getColumnIndex("g_rx"));
                long g_tx = c.getLong(c.getColumnIndex("g_tx"));
                detailInfo.setGprsTraffic(g_rx + g_tx);
                try {
                    detailInfo.setImgIcon(packageManager.getApplicationIcon(packageName));
                } catch (PackageManager.NameNotFoundException e) {
                    // apps without an installed package keep no icon
                }
                // The estimate is made only when the requested month matches the year-month prefix
                // of today; past months always show "---".
                if (value.substring(0, 7).equals(CommonUtils.getToday().substring(0, 7))) {
                    // estimate how many days the remaining plan traffic lasts at this app's daily usage
                    String phoneNum = PhoneNumberStore.getInstance(appContext).getPhoneNum();
                    TrafficInfo trafficInfo = ItemStore.getInstance(appContext).findByPair(phoneNum, "total");
                    if (trafficInfo != null) {
                        // The plan size is stored in megabytes and is turned into bytes, for
                        // example 500 gives 500*1024*1024 = 524288000.
                        long planTotal = Double.valueOf(trafficInfo.getAllUse()).longValue() * 1024L * 1024L;
                        // Used traffic for the whole period comes from the totals table, not from
                        // this app's rows.
                        long used = new TrafficStatsDao(appContext).sumTrafficThisPeriod();
                        // Average daily use is the app's month traffic divided by the days passed.
                        // For example, 3000000 bytes over 10 days gives 300000 per day.
                        long perDay = (g_rx + g_tx) / CommonUtils.getDayOfMonth();
                        // Once the plan is used up the estimate is "0"; an app with no daily use
                        // is shown as "30+".
                        if (planTotal > used) {
                            if (perDay == 0L) {
                                detailInfo.setLeftUse("30+");
                            } else if (perDay > 0L) {
                                // Example: 524288000 plan, 224288000 used and 10000000 per day
                                // give 30 days, shown as "30"; anything above 30 becomes "30+".
                                long days = (planTotal - used) / perDay;
                                if (days > 30L) {
                                    detailInfo.setLeftUse("30+");
                                } else {
                                    int dayCount = Long.valueOf(days).intValue();
                                    detailInfo.setLeftUse(String.valueOf(dayCount));
                                }
                            }
                        } else {
                            detailInfo.setLeftUse(String.valueOf(0));
                        }
                    } else {
                        // "---" means no plan record exists for the stored phone number.
                        detailInfo.setLeftUse("---");
                    }
                } else {
                    detailInfo.setLeftUse("---");
                }
                list.add(detailInfo);
                hasNext = c.moveToNext();
            }
        } catch (NumberFormatException e) {
            e.printStackTrace();
        } finally {
            if (c != null)
                c.close();
        }
        return list;
    }

    /**
     * Sums mobile traffic from the totals table over the range strictly between getRangeStart and
     * getRangeEnd, compared as DATETIME values.
     */
    private long sumTrafficThisPeriod() {
        long result = 0;
        String[] columns = { "SUM(g_rx) AS g_rx", "SUM(g_tx) AS g_tx" };
        Cursor cursor = null;
        try {
            cursor = TrafficDbHelper.getDatabase(appContext).query(TrafficDbHelper.trafficTotalTable, columns,
                    "(DATETIME(date)<DATETIME('" + CommonUtils.getRangeEnd() + "') and DATETIME(date)>DATETIME('" + CommonUtils.getRangeStart() + "'))", null, null, null, null);
            // An aggregate query without GROUP BY yields one row, so the loop runs once and the
            // result is that row's g_rx plus g_tx.
            if (cursor.moveToFirst()) {
                while (!cursor.isAfterLast()) {
                    long g_rx = cursor.getLong(cursor.getColumnIndex("g_rx"));
                    long g_tx = cursor.getLong(cursor.getColumnIndex("g_tx"));
                    long g_rx_long = Long.valueOf(g_rx).longValue();
                    result = Long.valueOf(g_tx).longValue() + g_rx_long;
                    cursor.moveToNext();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return result;
    }

   
    /**
     * Returns the total mobile traffic recorded in the totals table for the one given date, or 0
     * when the query fails.
     */
    @Override
    public final long getCount(String date) {
        String[] columns = { "SUM(g_rx) AS g_rx", "SUM(g_tx) AS g_tx" };
        long total = 0;
        Cursor c = null;
        try {
            c = TrafficDbHelper.getDatabase(appContext).query(TrafficDbHelper.trafficTotalTable, columns, "date =?", new String[] { date }, null, null,
                    null);
            if (c.moveToFirst()) {
                while (!c.isAfterLast()) {
                    long g_rx = c.getLong(c.getColumnIndex("g_rx"));
                    long g_tx = c.getLong(c.getColumnIndex("g_tx"));
                    long g_rx_long = Long.valueOf(g_rx).longValue();
                    total = Long.valueOf(g_tx).longValue() + g_rx_long;
                    c.moveToNext();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (c != null) {
                c.close();
            }
        }
        return total;
    }

    /**
     * Type 0 reads mobile and type 1 Wi-Fi traffic; timeRange -1 drops the time_range filter, any
     * other value must match it.
     */
    @Override
    public final long getTrafficTotal(int type, int timeRange) {
        long total = 0;
        String[] columns = null;
        // Any other type leaves columns null, which makes the query select every column of the
        // table.
        if (type == 0) {
            columns = new String[] { "MAX(g_rx+g_tx) AS total" };
        } else if (type == 1) {
            columns = new String[] { "MAX(wifi_rx+wifi_tx) AS total" };
        }
        Cursor c = null;
        String timeRangeFilter = timeRange != -1 ? "time_range=" + timeRange + " and " : "";
        try {
            // Rows are limited to the current cycle and exclude this app, then grouped by date so
            // MAX is taken within each day.
            c = TrafficDbHelper.getDatabase(appContext).query(TrafficDbHelper.trafficTable, columns,
                    timeRangeFilter + "date>='" + CommonUtils.getCycleStart() + "' and date" + "<='" + CommonUtils.getCycleEnd() + "' and package_name" + "<>'" + appContext.getPackageName() + "'", null,
                    "date", null, null);
            if (c.moveToFirst()) {
                while (!c.isAfterLast()) {
                    // Each grouped row overwrites total, so the value kept is the one read from
                    // the last date group.
                    total = c.getLong(c.getColumnIndex("total"));
                    c.moveToNext();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (c != null)
                c.close();
        }
        return total;
    }

    /**
     * Returns the largest single g_rx+g_tx row for the uid with time_range 0 inside the exclusive
     * range bounds.
     */
    @Override
    public final long getTotalValue(int uid, int unit) {
        long totalValue = 0L;
        Cursor c = null;
        try {
            c = TrafficDbHelper.getDatabase(appContext).query(TrafficDbHelper.trafficTable, new String[] { "MAX(g_rx+g_tx) AS total_gprs" },
                    "date>'" + CommonUtils.getRangeStart() + "' and date" + "<'" + CommonUtils.getRangeEnd() + "' and time_range=0 and uid=" + uid, null,
                    null, null, null);
            if (c.moveToFirst())
                while (!c.isAfterLast()) {
                    totalValue = c.getLong(c.getColumnIndex("total_gprs"));
                    c.moveToNext();
                }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (c != null) {
                c.close();
            }
        }
        return totalValue;
    }

    /**
     * Gives the largest per-app value of today's traffic for "gprs" or "wifi", leaving out this
     * app's own rows.
     */
    @Override
    public final long getCountByName(String networkType) {
        String column = "";
        if ("gprs".equals(networkType)) {
            column = "MAX(new_traffic.g_rx+new_traffic.g_tx) AS TOTAL";
        } else if ("wifi".equals(networkType)) {
            column = "MAX(new_traffic.wifi_rx+new_traffic.wifi_tx) AS TOTAL";
        } else {
            // Any other network type leaves an empty column expression.
            column = "";
        }
        String selection = "date='" + CommonUtils.getToday() + "' and " + "package_name" + "<>'" + appContext.getPackageName() + "'";
        // The inner query groups today's rows by uid, so each app contributes one row before the
        // outer MAX picks the highest.
        String table = "(select g_tx,g_rx,wifi_rx,wifi_tx from " + TrafficDbHelper.trafficTable + " where " + selection + " group by uid) as new_traffic ";
        String[] columns = new String[1];
        columns[0] = column;
        long total = 0;
        Cursor cursor = null;
        try {
            cursor = TrafficDbHelper.getDatabase(appContext).query(table, columns, null, null, null, null, null);
            boolean hasNext = cursor.moveToFirst();
            total = 0;
            while (hasNext) {
                total = cursor.getLong(cursor.getColumnIndex("TOTAL"));
                hasNext = cursor.moveToNext();
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return total;
    }

    
    /**
     * Builds one report per day of the month for the uid, holding both its normal and its
     * screen-locked mobile traffic.
     */
    @Override
    public final ArrayList<TrafficDailyReport> getRecordsByTypeAndName(int uid, String month) {
        ArrayList<TrafficDailyReport> list = new ArrayList<TrafficDailyReport>();
        Cursor cursor = null;
        // Normal-table rows carry their sums in a1 and a2 with zeros in a3 and a4; the
        // locked-table query below does the reverse, so a shared column layout can be stacked with
        // UNION ALL.
        String trafficQuery = "(select sum(g_rx) as a1 ,sum(g_tx) as a2 ,0 a3,0 a4 ,date,uid from traffic  where uid=" + uid + " and  substr(date,1,7)='" + month.substring(0, 7) + "'  group by date ";
        String lockedQuery = "select 0 a1,0 a2,sum(g_rx) as a3,sum(g_tx) as a4, date ,uid from trafficLocked  where uid=" + uid + " and  substr(date,1,7)='" + month.substring(0, 7) + "' group by date)";
        // The opening parenthesis in trafficQuery and the closing one in lockedQuery wrap the
        // whole union into one subquery for the outer query.
        String table = trafficQuery + "  union all  " + lockedQuery;
        String[] columns = { "sum(a1)as g_rx", "sum(a2)as g_tx", "sum(a3)as t_g_rx", "sum(a4)as t_g_tx", "date", "uid" };
        try {
            // Grouping the union by date adds the two halves, so a day present in only one table
            // still gets zeros for the other.
            cursor = TrafficDbHelper.getDatabase(appContext).query(table, columns, "substr(date,1,7)='" + month.substring(0, 7) + "'and uid=" + uid, null, "date", null,
                    "date");
            for (boolean hasNext = cursor.moveToFirst(); hasNext; hasNext = cursor.moveToNext()) {
                TrafficDailyReport dailyReport = new TrafficDailyReport();
                long gprsRx = cursor.getLong(cursor.getColumnIndex("g_rx"));
                long gprsTx = cursor.getLong(cursor.getColumnIndex("g_tx"));
                long gprsLockedRx = cursor.getLong(cursor.getColumnIndex("t_g_rx"));
                long gprsLockedTx = cursor.getLong(cursor.getColumnIndex("t_g_tx"));
                // Characters 8 and 9 of a yyyy-MM-dd date hold the day of the month used as the
                // report label.
                String day = cursor.getString(cursor.getColumnIndex("date")).substring(8, 10);
                dailyReport.setUid(cursor.getInt(cursor.getColumnIndex("uid")));
                dailyReport.setGprsTrafficTotal(gprsRx + gprsTx);
                dailyReport.setGprsTrafficTotalWithUnit(String.valueOf(gprsRx + gprsTx));
                dailyReport.setLockScreenTrafficTotal(gprsLockedRx + gprsLockedTx);
                dailyReport.setData(day);
                list.add(dailyReport);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return list;
    }

    
    /**
     * Returns monthly traffic history from the history table in month order, padded at the start
     * of the first year and ending with an entry that includes current traffic.
     */
    @Override
    public final ArrayList<TrafficEstimateMonthReport> getAllRecords() {
        ArrayList<TrafficEstimateMonthReport> list = new ArrayList<TrafficEstimateMonthReport>();
        Cursor cursor = null;
        try {
            cursor = TrafficDbHelper.getDatabase(appContext).query(TrafficDbHelper.flowHistoryTable, null, null, null, null, null, "month asc");
            // index starts at 1 only so the padding block runs for the first row; it is then set
            // to 0.
            int index = 1;
            while (cursor.moveToNext()) {
                String monthKey = cursor.getString(cursor.getColumnIndex("month"));
                // Month keys hold a four-digit year followed by the month, with no separator.
                String year = monthKey.substring(0, 4);
                String month = monthKey.substring(4);
                String yearAndMonth = year + "-" + month;
                if (index != 0) {
                    // fill the months of the first year before the first stored month with empty entries
                    int currentMonth = Integer.parseInt(month);
                    // If the first stored month is 4, zero entries for months 01, 02 and 03 of
                    // that year come first.
                    for (int i = 1; i < currentMonth; i++) {
                        TrafficEstimateMonthReport emptyReport = new TrafficEstimateMonthReport();
                        emptyReport.setTrafficTotal(0L);
                        if (i < 10) {
                            emptyReport.setDate(year + "-0" + i);
                        } else {
                            emptyReport.setDate(year + "-" + i);
                        }
                        list.add(emptyReport);
                    }
                    index = 0;
                }
                TrafficEstimateMonthReport estimateMonthReport = new TrafficEstimateMonthReport();
                // The float is cast to long before scaling, so a stored 12.7 becomes 12 and then
                // 12*1024*1024 = 12582912.
                estimateMonthReport.setTrafficTotal((long) cursor.getFloat(cursor.getColumnIndex("hasuse")) * 1024L * 1024L);
                estimateMonthReport.setDate(yearAndMonth);
                list.add(estimateMonthReport);
            }

            // When the monitor has no province name, the configured province text is used instead.
            TrafficMonitor trafficMonitor = TrafficMonitor.getInstance(appContext);
            String provinceName = trafficMonitor.provinceTraffic.getName();
            if (TextUtils.isEmpty(provinceName)) {
                provinceName = AppTextProvider.getInstance(appContext).getText(ConfigKey.PROVINCE);
            }
            // The province is compared with itself, so only the month test decides the branch
            // here: current traffic is added to the last entry when that is the current month.
            if (TextUtils.equals(provinceName, provinceName) && !list.isEmpty()
                    && list.get(list.size() - 1).getDate().compareTo(CommonUtils.getCurrentMonth()) >= 0) {
                // An empty list takes the other branch and gets a new current-month entry.
                TrafficEstimateMonthReport lastReport = list.get(list.size() - 1);
                // The current traffic text is parsed as a float in megabytes and scaled to bytes;
                // a non-numeric value throws and is caught below, leaving the list as built so
                // far.
                long currentTraffic = (long) ((Float.valueOf(TrafficSource.getInstance(appContext).getTrafficInfo("total").getHasUse()) * 1024 * 1024));
                lastReport.setTrafficTotal(lastReport.getTrafficTotal() + currentTraffic);
            } else {
                // An appended current-month entry is dated with the current "yyyy-MM".
                TrafficEstimateMonthReport currentReport = new TrafficEstimateMonthReport();
                currentReport.setDate(CommonUtils.getCurrentMonth());
                currentReport.setTrafficTotal((long) (Float.valueOf(TrafficSource.getInstance(appContext).getTrafficInfo("total").getHasUse()) * 1024 * 1024));
                list.add(currentReport);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return list;
    }

    
    /**
     * Returns the summed mobile traffic for time_range 1 on the given date from the totals table,
     * or 0 when nothing matches or the query fails.
     */
    @Override
    public final Long findIdByName(int type, String date) {
        Cursor cursor = null;
        Long traffic = Long.valueOf(0L);
        String[] columns = { "SUM(g_rx+g_tx) AS traffic", "date" };
        String selection = "time_range=1" + " and date = ? ";
        String[] selectionArgs = { date };
        try {
            cursor = TrafficDbHelper.getDatabase(appContext).query(TrafficDbHelper.trafficTotalTable, columns, selection, selectionArgs, null, null, null, null);
            if (cursor.moveToFirst())
                while (!cursor.isAfterLast()) {
                    traffic = Long.valueOf(cursor.getLong(cursor.getColumnIndex("traffic")));
                    cursor.moveToNext();
                }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null)
                cursor.close();
        }
        return traffic;
    }

    /**
     * Finds today's app with the most screen-locked mobile traffic, leaving out this app.
     */
    @Override
    public final TrafficMaxApplication getLatestSummary() {
        Cursor cursor = null;
        String[] columns = { "app_name", "package_name", "SUM(g_rx+g_tx) AS traffic" };
        TrafficMaxApplication summary = null;
        try {
            String date = CommonUtils.getToday();
            // Rows are grouped per uid and sorted by traffic ascending, so the row read last is
            // the heaviest app.
            cursor = TrafficDbHelper.getDatabase(appContext).query(TrafficDbHelper.trafficLockedTable, columns, "date=? and package_name!=?",
                    new String[] { date, appContext.getPackageName() }, "uid", null, " traffic ");
            // Each row replaces summary, so the one returned is the last row; with no rows, or on
            // failure before the first row, the result stays null.
            while (cursor.moveToNext()) {
                summary = new TrafficMaxApplication();
                String appName = cursor.getString(cursor.getColumnIndex("app_name"));
                String packageName = cursor.getString(cursor.getColumnIndex("package_name"));
                long traffic = cursor.getLong(cursor.getColumnIndex("traffic"));

                summary.setName(appName);
                summary.setPackageName(packageName);
                summary.setTraffic(traffic);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null)
                cursor.close();
        }
        return summary;
    }
}
