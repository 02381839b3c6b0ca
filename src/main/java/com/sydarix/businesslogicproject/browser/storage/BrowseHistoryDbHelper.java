/*
 * Opens and versions the SQLite file holding browse history and a web list, and hands out one
 * shared writable connection. getDatabase builds the helper on first use, and SQLiteOpenHelper
 * then runs onCreate for a new file or onUpgrade for an older stored version before the connection
 * is returned.
 */
package com.sydarix.businesslogicproject.browser.storage;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.sydarix.common.UrlUtils;

/**
 * An helper for the creation of SQLiteDatabase.
 *
 */
public final class BrowseHistoryDbHelper extends SQLiteOpenHelper {

	/**
	 * Raising this makes SQLiteOpenHelper call onUpgrade with the old stored version the next time
	 * the file is opened.
	 */
	private final static int databaseVersion = 3;

	private final static String databaseName = "net.db";
	private static BrowseHistoryDbHelper helper;
	private static SQLiteDatabase database;

	public static String historyTable = "browse_history";
	public static String webListTable = "web_list";
	public static String pageUrlTable = "PageUrl";
	public static String iconDataTable = "IconData";
	
	private BrowseHistoryDbHelper(Context context) {
		super(context, databaseName, null, databaseVersion);
	}

	/**
	 * Columns other than id have no declared type, which SQLite accepts. A new file gets
	 * top_domain_name and domain_name here, so only older files go through the upgrade that adds
	 * them.
	 */
	private final String createHistoryTableSql = "create table " + historyTable
			+ " (" + "id integer primary key," + "title," + "url," + "date," + "count,"+"image,"+ "top_domain_name,"+"domain_name)";
	private final String createWebListSql = "create table " + webListTable
			+ " (" + "id integer primary key," + "title,"
			+ "url,"+"image,"+"type,"+"keyinfo,"+"indexsort int default 0,platform,phonetype int default 0,flag int default 0)";
	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL(createHistoryTableSql);
		db.execSQL(createWebListSql);
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		if (oldVersion < 2) {
			db.execSQL("alter table browse_history add column top_domain_name "
					+ "char(100) default ''");
			db.execSQL("alter table browse_history add column domain_name "
					+ "char(100) default ''");
			
			// Fills the two new columns for each existing row from its url through UrlUtils. Any
			// exception is printed and ends the backfill, but the added columns remain.
			Cursor cursor = null;
			try {
				cursor = db.query(historyTable, new String[] { "id", "url" },
						null, null, null, null, null);
				while (cursor.moveToNext()) {
					int id = cursor.getInt(cursor.getColumnIndex("id"));
					String url = cursor.getString(cursor.getColumnIndex("url"));
					ContentValues values = new ContentValues();
					values.put("top_domain_name", UrlUtils.getTopDomain(url));
					values.put("domain_name", UrlUtils.getDomain(url));

					db.update(historyTable, values,
							"id" + "=" + id, null);
				}
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				if (cursor != null) {
					cursor.close();
				}
			}
		}
	}

	/**
	 * Synchronized so that concurrent first calls create only one connection. Later calls return
	 * the cached one and ignore their Context.
	 */
	public static synchronized SQLiteDatabase getDatabase(Context context) {
		if(database==null){
			helper = new BrowseHistoryDbHelper(context);
			database = helper.getWritableDatabase();
		}
		return database;
	}
}
