/*
 * Stores and reads a phone number's plan usage rows in the TrafficDbHelper traffic table and turns
 * them into TrafficInfo objects. Rows are written by save, which also stores a derived margin
 * column. Readers filter those rows by phone number plus either a set type, which findByPair sums,
 * or a scope, which getSummary sums and listItems lists. findFirst, findByName and findByKey each
 * map to one fixed scope of getSummary, and findByCode maps to findByPair. Read failures are
 * logged and turned into default objects or empty or partial lists, not rethrown.
 */
package com.sydarix.businesslogicproject.repository;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.sydarix.businesslogicproject.bean.TrafficInfo;
import com.sydarix.businesslogicproject.bean.ZeroValueBean;
import com.sydarix.storetraffic.db.TrafficDbHelper;

import java.util.ArrayList;

/**
 * 流量管理
 */
public final class TrafficDao extends ItemStore {

    /**
     * @param context 上下文
     */
    protected TrafficDao(Context context) {
        super(context);
    }

    @Override
    public final void save(TrafficInfo item) {
        try {
            // Margin is derived as total minus used, so "500" and "120.5" store 379.5; a null or
            // non-numeric value throws here, and the catch below means no row is inserted.
            double margin = Double.parseDouble(item.getAllUse()) - Double.parseDouble(item.getHasUse());
            ContentValues values = new ContentValues();
            values.put("phonenumber", item.getTelNum());
            values.put("settype", item.getType());
            values.put("typename", item.getName());
            values.put("total", item.getAllUse());
            values.put("used", item.getHasUse());
            values.put("margin", margin);
            values.put("begintime", item.getStarttime());
            values.put("endtime", item.getEndTime());
            values.put("updatetime", item.getUpdateDate());
            values.put("scope", item.getScope());
            // The count goes into the enable column that every reader filters on, and the rate is
            // stored as todayuse.
            values.put("enable", item.getCount());
            values.put("todayuse", item.getRate());
            values.put("productid", item.getInfo());
            values.put("remark", item.getRemark());
            TrafficDbHelper.getDatabase(context).insert(TrafficDbHelper.trafficDataSetTable, null, values);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public final TrafficInfo findByPair(String key, String value) {
        Cursor c = null;
        try {
            StringBuilder sb = new StringBuilder();
            sb.append("phonenumber=? and ");
            sb.append("settype=? and ");
            // The enabled flag is fixed inline as the literal 1, while phone number and type are
            // bound as parameters.
            sb.append("enable=1").append(" ");
            c = TrafficDbHelper.getDatabase(context).query(TrafficDbHelper.trafficDataSetTable, null, sb.toString(),
                    new String[]{String.valueOf(key), String.valueOf(value)}, null, null, null);
            TrafficInfo info;
            // With no matching rows the result comes from TrafficInfo.ofType for the requested
            // type; otherwise rows are folded into a fresh object.
            if (c.getCount() <= 0) {
                info = TrafficInfo.ofType(value);
            } else {
                info = new TrafficInfo();
            }

            while (c.moveToNext()) {
                info.setTelNum(c.getString(c.getColumnIndex("phonenumber")));
                info.setType(c.getString(c.getColumnIndex("settype")));
                info.setName(c.getString(c.getColumnIndex("typename")));
                info.setInfo(c.getString(c.getColumnIndex("productid")));
                info.setUpdateDate(c.getString(c.getColumnIndex("updatetime")));
                info.setScope(c.getInt(c.getColumnIndex("scope")));
                info.setCount(c.getInt(c.getColumnIndex("enable")));
                double total = c.getDouble(c.getColumnIndex("total"));
                double used = c.getDouble(c.getColumnIndex("used"));
                double todayUse = c.getDouble(c.getColumnIndex("todayuse"));

                // Total and used accumulate over all matching rows on top of the object's current
                // values, so rows of 100 and 50 add 150 to the starting total; the other fields,
                // including the rate, are overwritten and keep the last row's values. A current
                // value that does not parse as a double lands in the catch below.
                info.setAllUse(total + Double.valueOf(info.getAllUse()) + "");
                info.setHasUse(used + Double.valueOf(info.getHasUse()) + "");
                info.setRate(todayUse);
            }
            return info;
        } catch (Exception e) {
            e.printStackTrace();
            return TrafficInfo.ofType(value);
        } finally {
            if (c != null) {
                c.close();
            }
        }
    }

    @Override
    public final ArrayList<TrafficInfo> listItems(String key) {
        ArrayList<TrafficInfo> infoList = new ArrayList<TrafficInfo>();

        Cursor c = null;
        try {
            StringBuilder sb = new StringBuilder();
            sb.append("phonenumber=? and ");
            sb.append("(scope >=1 and ");
            sb.append("scope<=4)");
            // Only scopes 1 to 4 inclusive are returned, with enabled rows ordered first by
            // descending enable value.
            c = TrafficDbHelper.getDatabase(context).query(TrafficDbHelper.trafficDataSetTable, null, sb.toString(),
                    new String[]{String.valueOf(key)}, null, null, "enable DESC");
            if (c.moveToFirst()) {
                while (!c.isAfterLast()) {

                    String settype = c.getString(c.getColumnIndex("settype"));
                    // Free message and free call rows are skipped, so they never appear in the
                    // list.
                    if ("free_message".equals(settype) || "free_th".equals(settype)) {

                    } else {
                        TrafficInfo info = new TrafficInfo();
                        info.setStarttime(c.getString(c.getColumnIndex("begintime")));
                        info.setEndTime(c.getString(c.getColumnIndex("endtime")));
                        info.setScope(c.getInt(c.getColumnIndex("scope")));

                        info.setTelNum(c.getString(c.getColumnIndex("phonenumber")));
                        info.setInfo(c.getString(c.getColumnIndex("productid")));
                        info.setInfo(c.getString(c.getColumnIndex("productid")));
                        info.setType(settype);
                        info.setAllUse(c.getString(c.getColumnIndex("total")));
                        info.setHasUse(c.getString(c.getColumnIndex("used")));
                        info.setUpdateDate(c.getString(c.getColumnIndex("updatetime")));
                        info.setName(c.getString(c.getColumnIndex("typename")));

                        info.setRemark(c.getString(c.getColumnIndex("remark")));
                        info.setCount(c.getInt(c.getColumnIndex("enable")));
                        info.setRate(c.getDouble(c.getColumnIndex("todayuse")));
                        infoList.add(info);
                    }
                    c.moveToNext();
                }
            }
        } catch (Exception e) {
            // On an error the list holds whatever rows were read before it, and the method still
            // returns a non-null list.
            e.printStackTrace();
        } finally {
            if (c != null) {
                c.close();
            }
        }
        return infoList;
    }

    @Override
    public final void clear() {
        // Deletes every row in the table for all phone numbers, not just one.
        TrafficDbHelper.getDatabase(context).delete(TrafficDbHelper.trafficDataSetTable, null, null);
    }

    /**
     * 按范围汇总某号码的可用套餐用量，无数据时返回ZeroValueBean
     */
    private TrafficInfo getSummary(int type, String key) {
        TrafficInfo info;
        double totalSum = 0.0;
        double hasSum = 0.0;
        double marginSum = 0.0;
        Cursor c = null;
        try {
            StringBuilder sb = new StringBuilder();
            sb.append("phonenumber=? and ");
            // The scope is an int, so it is appended directly, and any non-zero enable value
            // counts as active here, unlike the enable=1 filter in findByPair.
            sb.append("scope=").append(type).append(" and ");
            sb.append("enable").append("!=0");
            c = TrafficDbHelper.getDatabase(context).query(TrafficDbHelper.trafficDataSetTable, null, sb.toString(),
                    new String[]{String.valueOf(key)}, null, null, null);
            if (c.getCount() == 0) {
                return new ZeroValueBean();
            }
            info = new TrafficInfo();
            info.setScope(type);
            info.setTelNum(key);

            while (c.moveToNext()) {
                // 免费短信与免费通话不在概要类别统计
                String settype = c.getString(c.getColumnIndex("settype"));
                if ("free_message".equals(settype) || "free_th".equals(settype)) {
                    continue;
                }
                // Rows with set type "9" are also left out of the summary totals.
                if ("9".equals(settype)) {
                    continue;
                }
                totalSum += c.getDouble(c.getColumnIndex("total"));
                hasSum += c.getDouble(c.getColumnIndex("used"));
                marginSum += c.getDouble(c.getColumnIndex("margin"));
                // Dates, scope, count and rate are overwritten per counted row, so the summary
                // keeps the last counted row's values.
                info.setStarttime(c.getString(c.getColumnIndex("begintime")));
                info.setEndTime(c.getString(c.getColumnIndex("endtime")));
                info.setUpdateDate(c.getString(c.getColumnIndex("updatetime")));
                info.setScope(c.getInt(c.getColumnIndex("scope")));
                info.setCount(c.getInt(c.getColumnIndex("enable")));
                info.setRate(c.getDouble(c.getColumnIndex("todayuse")));

            }
        } catch (Exception e) {
            e.printStackTrace();
            return new ZeroValueBean();
        } finally {
            if (c != null) {
                c.close();
            }
        }
        // All-zero sums, including the case where every row was skipped, give the same
        // ZeroValueBean as having no rows at all.
        if (totalSum == 0.0 && hasSum == 0.0 && marginSum == 0.0) {
            info = new ZeroValueBean();
            return info;
        } else {
            // The margin sum goes into the category field; for example, rows with
            // total/used/margin of 1024/300/724 and 200/200/0 give allUse "1224.0", hasUse "500.0"
            // and category "724.0".
            info.setCategory(marginSum + "");
            info.setAllUse(totalSum + "");
            info.setHasUse(hasSum + "");
        }
        return info;
    }

    @Override
    public final TrafficInfo findFirst(String key) {
        return getSummary(2, key);
    }

    @Override
    public final TrafficInfo findByName(String key) {
        return getSummary(1, key);
    }

    @Override
    public final TrafficInfo findByKey(String key) {
        return getSummary(3, key);
    }

    @Override
    public final TrafficInfo findByCode(String key) {
        // Looks up the rows whose set type is "total" for this phone number, summed as in
        // findByPair.
        return findByPair(key, "total");
    }

}
