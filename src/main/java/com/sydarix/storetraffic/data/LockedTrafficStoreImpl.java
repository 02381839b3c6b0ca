/*
 * Implements the screen-off store on the table named by
 * TrafficDbHelper.singleAppTrafficLockedTable and on the "setting" preferences. addApp creates
 * rows and addTraffic grows them. getLockedApps reads them back heaviest first, getTotalTraffic
 * sums them, and clear empties the table. Start and end times are stamped with the current time
 * and read back as 0 until stamped.
 */
package com.sydarix.storetraffic.data;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.sydarix.common.PreferenceUtils;
import com.sydarix.storetraffic.bean.SingleAppTrafficLockedInfo;
import com.sydarix.storetraffic.db.TrafficDbHelper;

import java.util.ArrayList;

/**
 *
 * 屏幕关闭时间数据保存
 */
public final class LockedTrafficStoreImpl extends LockedTrafficStore {

	protected LockedTrafficStoreImpl(Context context) {
		super(context);
	}

	@Override
	public final ArrayList<SingleAppTrafficLockedInfo> getLockedApps() {
		// queryApps sorts by rx+tx descending, so the heaviest apps come first.
		Cursor cursor = queryApps(null, null);
		// Stays null when the table has no rows, so callers get null rather than an empty list.
		ArrayList<SingleAppTrafficLockedInfo> result = null;
		for (boolean flag = cursor.moveToFirst(); flag; flag = cursor
				.moveToNext()) {
			if (result == null){
				result = new ArrayList<SingleAppTrafficLockedInfo>();
			}
			SingleAppTrafficLockedInfo info = new SingleAppTrafficLockedInfo();
			String packageName = cursor.getString(cursor
					.getColumnIndex("package_name"));
			info.setPackageName(packageName);
			String uid = cursor.getString(cursor
					.getColumnIndex("uid"));
			info.setUid(uid);
			String rx = cursor.getString(cursor
					.getColumnIndex("rx"));
			info.setRx(rx);
			String tx = cursor.getString(cursor
					.getColumnIndex("tx"));
			info.setTx(tx);
			String appName = cursor.getString(cursor
					.getColumnIndex("app_name"));
			info.setAppName(appName);
			result.add(info);
		}
		cursor.close();
		return result;
	}

	@Override
	public final void addApp(SingleAppTrafficLockedInfo info) {
		ContentValues cv = new ContentValues();
		cv.put("uid", info.getUid());
		cv.put("app_name", info.getAppName());
		cv.put("package_name", info.getPackageName());
		cv.put("rx", info.getRx());
		cv.put("tx", info.getTx());
		SQLiteDatabase db = TrafficDbHelper.getDatabase(context);
		db.insert(TrafficDbHelper.singleAppTrafficLockedTable, null, cv);
	}

	@Override
	public final void addTraffic(final int uid, final long rx, final long tx) {

		// Adds the deltas inside SQL so the stored sums grow in place. For example, a row with rx
		// 100 and tx 40, given rx 20 and tx 5, becomes 120 and 45. uid is matched as quoted text,
		// and a uid with no row changes nothing.
		String sql = "update " + TrafficDbHelper.singleAppTrafficLockedTable
				+ " set rx=rx+" + rx + ",tx=tx+" + tx + " where uid='" + uid
				+ "'";
		SQLiteDatabase db = TrafficDbHelper.getDatabase(context);
		db.execSQL(sql);
	}

	@Override
	public final void clear() {
		// 清空屏幕关闭使用流量详细信息
		SQLiteDatabase db = TrafficDbHelper.getDatabase(context);
		db.delete(TrafficDbHelper.singleAppTrafficLockedTable, null, null);
	}

	@Override
	public final boolean containsUid(final int uid) {
		// The uid goes in as a bound argument. finally closes the cursor even when the query or
		// count throws.
		Cursor cursor = null;
		boolean result = false;
		try {
			cursor = queryApps("uid=?",
					new String[] { String.valueOf(uid) });
			result = cursor.getCount() != 0;
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return result;
	}


	private Cursor queryApps(String selection, String[] selectionArgs) {
		String[] column = new String[] { "id",
				"uid", "app_name",
				"package_name","rx",
				"tx" };
		SQLiteDatabase db = TrafficDbHelper.getDatabase(context);
		return db.query(TrafficDbHelper.singleAppTrafficLockedTable, column,
				selection, selectionArgs, null, null, "(rx+tx) desc");
	}

	@Override
	public final long getTotalTraffic() {
		long result = 0;
		boolean flag;
		// The aggregate yields one row, so the loop runs once and result takes that sum. For
		// example, rows with rx 100, tx 40 and rx 10, tx 0 give 150.
		String queryTrafficLockedSQL = "SUM(rx+tx) AS trafficLockedTotal";
		String[] column = new String[] { queryTrafficLockedSQL };
		SQLiteDatabase db = TrafficDbHelper.getDatabase(context);
		Cursor cursor = db.query(TrafficDbHelper.singleAppTrafficLockedTable,
				column, null, null, null, null, null);
		for (flag = cursor.moveToFirst(); flag; flag = cursor.moveToNext()) {
			result = cursor.getLong(cursor.getColumnIndex("trafficLockedTotal"));
		}
		cursor.close();
		return result;
	}

	@Override
	public final void saveScreenStartTime() {
		// Stamps System.currentTimeMillis under this key in the "setting" preferences.
		saveSetting("LockedScreenStartTime");
	}

	@Override
	public final long getScreenStartTime() {
		return loadSetting("LockedScreenStartTime");
	}

	@Override
	public final void saveScreenEndTime() {
		saveSetting("LockedScreenEndTime");
	}

	@Override
	public final long getScreenEndTime() {
		return loadSetting("LockedScreenEndTime");
	}

	/**
	 * The parameter is the preference key, and both the start and end keys pass through it.
	 */
	private void saveSetting(String screenStartTime) {
		PreferenceUtils.putLong(context, "setting",
				screenStartTime,System.currentTimeMillis());
	}

	private long loadSetting(String screenStartTime) {
		// 0 comes back when the key was never saved, that is, before the first stamp.
		long defValue = 0;
		return PreferenceUtils.getLong(context, "setting",
				screenStartTime, defValue);
	}

}
