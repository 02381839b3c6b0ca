/*
 * Keeps a delivery status per message uuid in the message_status table through one shared instance
 * built on DatabaseHelper. Callers call open() first, because the insert, delete, query, reset,
 * expiry and restore methods all use the database field it sets. loadAllStatus opens and closes
 * the database itself, so open() is needed again after it. loadAllStatus and restoreStatus move
 * the whole table as a map of uuid to "status|time" text, so rows can be kept elsewhere and
 * written back.
 */
package com.pelvania.c2u.util;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

import com.pelvania.c2u.PushEngine;

import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;

public final class MessageStatusDao {

    private final Object lock = new Object();
    private DatabaseHelper dbHelper;
    private SQLiteDatabase           database;
    private static final String[] columns = {"msg_uuid", "msg_status", "msg_time"};
    private static MessageStatusDao instance = null;

    private MessageStatusDao() {
        // The helper takes PushEngine.applicationContext as it stands at the first getInstance
        // call.
        this.dbHelper = new DatabaseHelper(PushEngine.applicationContext);
    }

    public static MessageStatusDao getInstance() {
        if (instance == null) {
            instance = new MessageStatusDao();
        }
        return instance;
    }

    public MessageStatusDao open() throws SQLException {
        this.database = this.dbHelper.getWritableDatabase();
        return this;
    }

    /**
     * close the sqlite database
     */
    public void close() {
        this.dbHelper.close();
    }

    public long insertStatus(String uuid, long timestamp) {
        ContentValues initialValues = new ContentValues();
        initialValues.put("msg_uuid", uuid);
        // New rows start with status 1; resetStatus later sets it to 0.
        initialValues.put("msg_status", 1);
        initialValues.put("msg_time", timestamp);
        return database.insert("message_status", null, initialValues);
    }

    public boolean deleteStatus(String uuid) {
        // True only if a row with this uuid existed and was removed.
        return database.delete("message_status", "msg_uuid=?", new String[]{String.valueOf(uuid)}) > 0;
    }

    public Cursor queryStatus(String msgUuid) {
        Cursor mCursor = database.query("message_status", columns, "msg_uuid=?", new String[]{String.valueOf(msgUuid)},null,null,null, null);
        if (mCursor != null) {
            // Leaves the cursor on the matching row when there is one; with no match the cursor
            // has no rows. The caller owns the cursor and must close it.
            mCursor.moveToFirst();
        }
        return mCursor;
    }

    public boolean resetStatus(String uuid) {
        ContentValues args = new ContentValues();
        args.put("msg_status", 0);
        return database.update("message_status", args, "msg_uuid=?", new String[]{String.valueOf(uuid)}) > 0;
    }

    public void deleteExpired() {
        Cursor mCursor = null;
        Calendar c = Calendar.getInstance();
        Date now = c.getTime();
        // 604,800,000 ms, one week, which fits in an int. Rows whose msg_time is older than now
        // minus a week are deleted one at a time by uuid; rows with a null msg_time fail the
        // comparison and are kept.
        long week = 7 * 24 * 60 * 60 * 1000;
        mCursor = database.query("message_status", columns, "msg_time < "+ (now.getTime() - week), null,null,null,null);
        if (mCursor != null) {
            if (mCursor.moveToFirst()) {
                do {
                    String uuid = mCursor.getString(mCursor.getColumnIndex("msg_uuid"));
                    database.delete("message_status", "msg_uuid=?", new String[]{String.valueOf(uuid)});
                } while (mCursor.moveToNext());
            }
        }
        mCursor.close();
    }

    /** 载入全部的消息状态 */
    public HashMap<String, String> loadAllStatus() {
        HashMap<String, String> mapStrings = new HashMap<String, String>();
        Cursor mCursor = null;
        open();
        mCursor = database.query("message_status", columns,null,null,null,null, null);
        if (mCursor != null) {
            if (mCursor.moveToFirst()) {
                do {
                    String uuid = mCursor.getString(mCursor.getColumnIndex("msg_uuid"));
                    int state = mCursor.getInt(mCursor.getColumnIndex("msg_status"));
                    long timestamp = mCursor.getLong(mCursor.getColumnIndex("msg_time"));
                    // Packs status and time as "status|time", so status 1 at time 1000 becomes
                    // "1|1000"; restoreStatus splits this back apart.
                    String value = new StringBuilder().append(state).append("|").append(timestamp).toString();
                    mapStrings.put(uuid, value);
                } while (mCursor.moveToNext());
            }
        }
        mCursor.close();
        // Closing the helper also closes the database that open() set, so later calls need open()
        // again.
        this.dbHelper.close();
        return mapStrings;
    }

    /** 恢复全部状态到数据库中 */
    public void restoreStatus(HashMap<String, String> mapStrings) {
        if (null != mapStrings && mapStrings.size() > 0) {
            for (String uuid : mapStrings.keySet()) {
                String value = mapStrings.get(uuid);
                // 状态|时间
                String[] items = value.split("\\|");
                if (items != null && items.length == 2) {
                    int state = Integer.parseInt(items[0]);
                    long timestamp = Long.parseLong(items[1]);
                    ContentValues initialValues = new ContentValues();
                    initialValues.put("msg_uuid", uuid);
                    initialValues.put("msg_status", state);
                    initialValues.put("msg_time", timestamp);
                    database.insert("message_status", null, initialValues);
                }
            }
        }
    }
}
