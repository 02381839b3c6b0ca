/*
 * Stores and reads promotion and marketing records in two SQLite tables obtained through
 * TrafficDbHelper, mapping each NewActivityInfo field onto a column. saveAll writes a batch: items
 * whose type is "0" are upserted by code, and the rest are soft-deleted with isdelete=1. The read
 * methods build a textual WHERE clause, escape caller values with DatabaseUtils.sqlEscapeString,
 * and pass it to queryTable, which picks the table and sort order from a table-type string and
 * maps each row back to a NewActivityInfo. Several fields sit in columns with other names, such as
 * status in sequencing and price in stateflag, so saveAll and queryTable must keep the same
 * mapping.
 */
package com.sydarix.businesslogicproject.repository;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.text.TextUtils;

import com.sydarix.businesslogicproject.bean.NewActivityInfo;
import com.sydarix.common.CommonUtils;
import com.sydarix.storetraffic.db.TrafficDbHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * The constructor is protected and the class is final, so instances come only from this package.
 */
public final class PromotionDao extends NameStore{
    protected PromotionDao(Context context) {
        super(context);
    }

    /**
     * Synchronized on this instance, so two batches on one DAO do not interleave their
     * check-then-write steps. Each item has its own try, so a failing item is logged and skipped
     * while the rest are still saved.
     */
    @Override
    public final synchronized void saveAll(List<NewActivityInfo> newActivity,String actionName){
        for(int i=0;i<newActivity.size();i++){
            try{
                NewActivityInfo b = newActivity.get(i);
                String tableName="";
                // actionName picks the table for the whole batch: "GetEventActionNew" targets the
                // promotion table, and any other value, null included, targets the marketing
                // table.
                if("GetEventActionNew".equals(actionName)){
                    tableName = TrafficDbHelper.promotionInfoTable;//促销信息表
                }else{
                    tableName=TrafficDbHelper.marketingInfoTable;//营销信息表
                }
                // Only type "0" is written as a full record; any other type, null included,
                // becomes the soft delete below.
                if("0".equals(b.getType())){
                    ContentValues values=new ContentValues();
                    values.put("name",b.getPname());
                    values.put("subname",b.getSubname());
                    values.put("code",b.getPcode());
                    values.put("detail",b.getPdesc());
                    values.put("picurl",b.getPicaddress());
                    values.put("releasetime",b.getReleasedate());
                    values.put("begintime",b.getBegindate());
                    values.put("endtime",b.getEnddate());
                    // Integer.parseInt throws on a null or non-numeric orderway; the outer catch
                    // then skips this item before any database call.
                    values.put("orderway",Integer.parseInt(b.getOrderway()));
                    values.put("ordercode",b.getOrdercode());
                    values.put("cancelcode",b.getCancelcode());
                    values.put("highlevel",b.getHotlevel());
                    values.put("smallpicaddress",b.getSmallPic());
                    values.put("sequencing",b.getStatus());
                    values.put("packagename",b.getImageUrl());
                    values.put("ptype", b.getPimage());
                    values.put("stateflag", b.getPrice());
                    values.put("acttype", b.getRemark());

                    Cursor cursor =null;
                    try{
                        // Looks up existing rows by code to choose between update and insert; when
                        // several rows share a code, the update rewrites all of them.
                        cursor =TrafficDbHelper.getDatabase(context).query(tableName, null, "code=?", new String[]{String.valueOf(b.getPcode())}, null, null, null);
                        if(cursor.getCount()>0){
                            TrafficDbHelper.getDatabase(context).update(tableName, values, "code=?", new String[]{String.valueOf(b.getPcode())});
                        }else{
                            TrafficDbHelper.getDatabase(context).insert(tableName, null, values);

                        }
                    }catch(Exception e){
                        e.printStackTrace();
                    }finally{
                        if(cursor!=null)
                            cursor.close();
                    }

                }else{
                    // Marks matching rows deleted and refreshes releasetime rather than removing
                    // them; reads drop them through isdelete!=1. If no row has this code, nothing
                    // changes and no row is added.
                    ContentValues values=new ContentValues();
                    values.put("isdelete",1);
                    values.put("releasetime",b.getReleasedate());
                    TrafficDbHelper.getDatabase(context).update(tableName, values, "code=?", new String[]{String.valueOf(b.getPcode())});


                }
            }catch(Exception e){
                e.printStackTrace();
            }
        }
    }

    @Override
    public final List<NewActivityInfo> listByCategory(String category) {
        StringBuilder sql = new StringBuilder();
        // The date comparison is textual, so it only orders correctly if endtime is stored in the
        // same format CommonUtils.getToday returns.
        sql.append("ptype = " + DatabaseUtils.sqlEscapeString(String.valueOf(category)) + " and endtime >= '" + CommonUtils.getToday() + "' and isdelete!=1");
        // The third argument evaluates to "ActivityInfo", so this reads the promotion table
        // ordered by sequencing desc, then releasetime desc.
        return queryTable(sql.toString(),null,"MarketingInfo".equals("") ? null : "ActivityInfo");
    }
    /**
     * 根据记录状态排序
     */
    @Override
    public final List<NewActivityInfo> listByStatus(String type) {
        StringBuilder sql = new StringBuilder();
        sql.append("ptype = " + DatabaseUtils.sqlEscapeString(String.valueOf(type)) + " and isdelete!=1");
        // "MarketingInfo" selects the marketing table sorted by sequencing ascending, and there is
        // no endtime cutoff, so ended records are included.
        return  queryTable(sql.toString(),null,"MarketingInfo");
    }

    @Override
    public final NewActivityInfo findByCode(String code) {
        StringBuilder sql = new StringBuilder();
        // Matches the argument against the ptype column, not code; the first row in
        // promotion-table order is returned, or null when nothing matches.
        sql.append("ptype = " + DatabaseUtils.sqlEscapeString(String.valueOf(code)) + " and endtime >= '" + CommonUtils.getToday() + "' and isdelete!=1");
        List<NewActivityInfo> packageInfoList = queryTable(sql.toString(),null,"ActivityInfo");
        if (packageInfoList != null && packageInfoList.size() > 0
                && packageInfoList.get(0) != null) {
            return packageInfoList.get(0);
        } else {
            return null;
        }
    }
    /**
     * 有效
     */
    @Override
    public final List<NewActivityInfo> listFor(String type) {
        StringBuilder sql = new StringBuilder();
        // Uses getCurrentTime, not getToday, so the cutoff can differ from the other list
        // methods.
        sql.append("ptype = " + DatabaseUtils.sqlEscapeString(String.valueOf(type)) + " and endtime >= '" + CommonUtils.getCurrentTime() + "' and isdelete!=1");
        // queryActivities adds its own split on today's formatted date, so a row must pass both
        // the current-time cutoff and one half of that split; rows ending today or later come
        // first.
        return queryActivities(sql.toString());
    }


    @Override
    public final void clearAll() {
        // Deletes every row of the marketing table only; the promotion table is left untouched.
        TrafficDbHelper.getDatabase(context).delete(TrafficDbHelper.marketingInfoTable, null, null);
    }

    @Override
    public final List<NewActivityInfo> listAll() {
        StringBuilder sql = new StringBuilder();
        // LIKE '%A%' keeps any ptype containing A anywhere; SQLite's LIKE ignores ASCII case by
        // default, so a lowercase a matches too.
        sql.append("ptype like '%A%' and endtime >= '" + CommonUtils.formatNow("yyyy年MM月dd日") + "' and isdelete!=1");
        return queryActivities(sql.toString());
    }

    @Override
    public final String resolveName(Context context, String where) {
        Cursor cursor = null;
        // where is appended as raw SQL, so callers must pass text that is already valid and
        // escaped; the table is always promotionInfo, named literally.
        String sql = TextUtils.isEmpty(where)?"select max(releasetime) from promotionInfo":"select max(releasetime) from promotionInfo where " + where;
        try{
            String date;
            cursor = TrafficDbHelper.getDatabase(context).rawQuery(sql,null);
            // max() returns one row even on an empty table, holding NULL; getString then yields
            // null, and the method falls through to return "".
            if(cursor.moveToNext() && cursor.getCount() > 0 ){
                date = cursor.getString(0);
                if(!TextUtils.isEmpty(date)){
                    return date;
                }

            }
        }catch(Exception e){
            e.printStackTrace();
        }finally{
            if(cursor != null){
                cursor.close();
            }
        }
        // The empty string covers no rows, a NULL maximum and any query exception alike.
        return "";
    }

    /**
     * 先查询结束时间不早于今天的活动，再追加已结束的活动
     */
    @SuppressWarnings("unchecked")
    private List<NewActivityInfo> queryActivities(String where) {
        // Runs the same filter twice against the promotion table, once for endtime on or after
        // today's date in yyyy年MM月dd日 form and once for endtime before it, then concatenates the
        // results. Each half keeps queryTable's ordering, so an ended record with a high
        // sequencing still follows every unexpired one.
        List<NewActivityInfo> datas = queryTable(where+" and endtime"
                        + " >= '" + CommonUtils.formatNow("yyyy年MM月dd日") + "'", null,"ActivityInfo");

        // addAll cannot hit null because queryTable returns a list even after an exception.
        datas.addAll(queryTable(where+" and endtime"
                + " < '" + CommonUtils.formatNow("yyyy年MM月dd日") + "'", null,"ActivityInfo"));
        return datas;
    }

    /**
     * 查找某一个表的信息
     * @param selection 查询条件
     * @param orderBy 未使用，排序由表类型决定
     * @param tableType "ActivityInfo" 查询促销信息表，其他查询营销信息表
     */
    @SuppressWarnings("rawtypes")
    private static List<NewActivityInfo> queryTable(String selection, String orderBy, String tableType) {
        List<NewActivityInfo> newActivities =  new ArrayList<NewActivityInfo>();
        Cursor cursor = null;
        try{
            newActivities = new ArrayList();
            // orderBy is copied here but always overwritten below, so the sort depends only on
            // tableType.
            String orderField = orderBy;
            String tableName = "";
            if("ActivityInfo".equals(tableType)) {
                tableName = TrafficDbHelper.promotionInfoTable;
                orderField = "sequencing desc,releasetime desc ";
            }else {
                tableName = TrafficDbHelper.marketingInfoTable;
                orderField = "sequencing";
            }
            // selection goes in with null selectionArgs, so any value inside it must already be
            // quoted and escaped by the caller.
            cursor = TrafficDbHelper.getDatabase(context).query(
                    tableName, null, selection,
                    null, null, null, orderField, null);
            // Any exception while reading rows ends the loop, and the returned list then holds
            // only the rows mapped before it.
            for (boolean hasMoreData = cursor.moveToFirst(); hasMoreData; hasMoreData = cursor
                    .moveToNext()) {

                NewActivityInfo newactive = new NewActivityInfo();
                newactive.setPname(cursor.getString(cursor
                        .getColumnIndex("name")));
                newactive.setSubname(cursor.getString(cursor.getColumnIndex("subname")));
                newactive.setPcode(cursor.getString(cursor
                        .getColumnIndex("code")));
                newactive.setPdesc(cursor.getString(cursor
                        .getColumnIndex("detail")));
                newactive.setPicaddress(cursor.getString(cursor
                        .getColumnIndex("picurl")));
                newactive.setImageUrl(cursor.getString(cursor
                        .getColumnIndex("packagename")));
                newactive.setReleasedate(cursor.getString(cursor
                        .getColumnIndex("releasetime")));
                newactive.setBegindate(cursor.getString(cursor
                        .getColumnIndex("begintime")));
                newactive.setEnddate(cursor.getString(cursor
                        .getColumnIndex("endtime")));
                newactive.setOrderway(cursor.getString(cursor.getColumnIndex("orderway")));
                newactive.setOrdercode(cursor.getString(cursor
                        .getColumnIndex("ordercode")));
                newactive.setSmallPic(cursor.getString(cursor
                        .getColumnIndex("smallpicaddress")));
                newactive.setCancelway(cursor.getString(cursor.getColumnIndex("cancelway")));
                newactive.setCancelcode(cursor.getString(cursor
                        .getColumnIndex("cancelcode")));
                newactive.setHotlevel(cursor.getString(cursor
                        .getColumnIndex("highlevel")));
                // sequencing holds the status that saveAll stored from getStatus and is read back
                // as an int; it is also the primary sort column above.
                newactive.setStatus(cursor.getInt(cursor
                        .getColumnIndex("sequencing")));
                newactive.setPimage(cursor.getString(cursor.getColumnIndex("ptype")));
                newactive.setPrice(cursor.getString(cursor.getColumnIndex("stateflag")));
                newactive.setRemark(cursor.getString(cursor.getColumnIndex("acttype")));

                newActivities.add(newactive);

            }


        }catch(Exception e){
            e.printStackTrace();
        }finally{
            if(cursor != null){
                cursor.close();
            }
        }
        return newActivities;
    }


    @Override
    public final NewActivityInfo findOne(String code) {
        NewActivityInfo activityInfo = null;

        StringBuilder sql = new StringBuilder();
        sql.append("code=" + DatabaseUtils.sqlEscapeString(String.valueOf(code)));
        // Searches by escaped code through queryActivities, so an unexpired record is preferred
        // over an ended one with the same code; the result is null when nothing matches.
        List<NewActivityInfo> activityInfos = queryActivities(sql.toString());
        if (activityInfos.size() > 0) {
            activityInfo = activityInfos.get(0);
            activityInfos.clear();
        }
        return activityInfo;
    }

}
