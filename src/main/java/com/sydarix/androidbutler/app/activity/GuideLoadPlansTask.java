/*
 * Seeds the browser bookmarks with default web sites the first time it runs, on whatever thread
 * executes it. It reads an int preference flag. While that flag is 0, it checks the web-site table
 * for child rows and, if there are none, imports the defaults. It then copies up to 25 of them
 * into BrowseStore, sets the flag to 1 and records the app version name. Both cursors are closed
 * in the finally block on every path through the outer try.
 */
package com.sydarix.androidbutler.app.activity;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.sydarix.businesslogicproject.browser.model.NetUserBookmark;
import com.sydarix.businesslogicproject.browser.storage.BrowseStore;
import com.sydarix.businesslogicproject.network.WebSiteDefaults;
import com.sydarix.common.CommonUtils;
import com.sydarix.common.PreferenceUtils;
import com.sydarix.storetraffic.db.TrafficDbHelper;

final class GuideLoadPlansTask implements Runnable {

	/**
	 * Used only to obtain the application context.
	 */
	final GuidePageActivity activity;

	GuideLoadPlansTask(GuidePageActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		Cursor cursor = null;
		Cursor cursor2 = null;
		try {
			Context context = this.activity.getApplicationContext();
			int which_site = PreferenceUtils.getInt(context, "property_name",
					"web_site_default", 0);
			// A flag of 1, written at the end of a successful run, makes later runs do nothing.
			if (which_site == 0) {
				try {
					SQLiteDatabase database = TrafficDbHelper.getDatabase(context);
					String[] columns = { "title", "image", "url" };
					cursor = database.query(
							TrafficDbHelper.webSiteTable, columns,
							"parent_id!=0", null, null, null, "type");
					// Existing rows with a non-zero parent_id mean the table is already populated,
					// so nothing is imported or copied and the flag stays 0.
					if (cursor.getCount() > 0) {
						return;
					}
					// Populates the table; the second query below re-reads it so the newly
					// imported rows are visible.
					WebSiteDefaults.importDefaults(context);
					SQLiteDatabase database2 = TrafficDbHelper.getDatabase(context);
					String[] columns1 = { "title", "image", "url" };
					cursor2 = database2
							.query(TrafficDbHelper.webSiteTable,
									columns1, "parent_id!=0", null, null, null,
									"type");
					// The pre-increment runs only after moveToNext succeeds, so i counts rows
					// reached; on a 26th row the loop stops without inserting it.
					int i = 0;
					// at most 25 default sites are copied into the bookmarks
					while (cursor2.moveToNext() && ++i <= 25) {
						NetUserBookmark bookmark = new NetUserBookmark();
						bookmark.setTitle(cursor2.getString(0));
						bookmark.setImageUrl(cursor2.getString(1));
						bookmark.setUrl(cursor2.getString(2));
						BrowseStore.getInstance(context).insert(bookmark);
					}
					// The flag and version are written only after the loop; an exception earlier
					// in the try is printed and skips them, so the next run tries again.
					PreferenceUtils.putInt(context, "property_name",
							"web_site_default", 1);
					PreferenceUtils
							.putString(context, "net_config", "version_name",
									CommonUtils.getVersionName(context));
					// Runs after all inserts so the new bookmarks are included.
					BrowseStore.getInstance(context).assignPriorities();
				} catch (Exception e2) {
					e2.printStackTrace();
				}
			}
		} finally {
			if (cursor != null) {
				cursor.close();
			}
			if (cursor2 != null) {
				cursor2.close();
			}
		}
	}

}
