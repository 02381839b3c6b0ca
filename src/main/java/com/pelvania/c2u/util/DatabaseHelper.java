/*
 * Creates and versions the SQLite database holding one message_status table, keyed by message
 * uuid, with a required status and an optional time.
 */
package com.pelvania.c2u.util;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

final class DatabaseHelper extends SQLiteOpenHelper {
    private static final String DATABASE_NAME    = "hudee";
    private static final int    DATABASE_VERSION = 1;

    DatabaseHelper(Context ctx) {
        super(ctx, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        String sql = "create table message_status(msg_uuid text primary key,msg_status integer not null,msg_time integer);";
        db.execSQL(sql);
        db.setLockingEnabled(false);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Any version change drops the table and rebuilds it through onCreate, so stored statuses
        // do not survive an upgrade.
        Log.w("DatabaseHelper", "Upgrading database from version " + oldVersion + " to " + newVersion
                + ", which will destroy all old data");
        db.execSQL("DROP TABLE IF EXISTS " + "message_status");
        onCreate(db);
    }
}
