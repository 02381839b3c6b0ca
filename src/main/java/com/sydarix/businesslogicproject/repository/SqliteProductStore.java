/*
 * Stores product rows in the SQLite product table reached through TrafficDbHelper and reads them
 * back into SettingsInfo objects. insert2 writes one row per call and clear empties the table. The
 * group and business-group lookups build a where clause and share queryProducts, while
 * findByProductId and findFlagged map rows themselves. findGroupIds and getLatestReleaseDate run
 * raw aggregate SQL, and findBusGroups reads the separate business-group table. Every cursor is
 * closed in finally, and every method except clear catches its exceptions and returns an empty,
 * partial or null result instead.
 */
package com.sydarix.businesslogicproject.repository;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.sydarix.businesslogicproject.bean.OrderGroupBean;
import com.sydarix.storetraffic.bean.SettingsInfo;
import com.sydarix.storetraffic.db.TrafficDbHelper;

import java.util.ArrayList;

public final class SqliteProductStore extends ProductStore {

	protected SqliteProductStore(Context context) {
		super(context);
	}

	@Override
	public final void insert2(SettingsInfo order) {
		try {
			// Each column is paired with one SettingsInfo field, for example name with getUrl,
			// price with getContent and groupid with sortOrder. The readers below use the same
			// pairing, so renaming a column or moving a field means changing both sides.
			ContentValues values = new ContentValues();
			values.put("type", order.getStatus());
			values.put("name", order.getUrl());
			values.put("price", order.getContent());
			values.put("productid", order.getDeviceId());
			values.put("traffic", order.getLabel());
			values.put("detail", order.getTitleText());
			values.put("flag", order.getVersionCode());
			values.put("is4g", order.getPageCount());
			values.put("hotlevel", order.getSourceName());
			values.put("scope", order.getInterval());
			values.put("sequence", order.getAreaName());
			values.put("typename", order.getCityName());
			values.put("period", order.getBeginDate());
			values.put("releasedate", order.getEndDate());
			values.put("repeated", order.getMode());
			values.put("groupname", order.getKeyword());
			values.put("groupid", order.sortOrder);
			values.put("voice", order.pageSize);
			values.put("busgroupid", order.pageIndex);
			// SQLiteDatabase.insert reports a rejected row by returning -1 rather than throwing.
			// The catch therefore sees only other failures, such as a null order, and prints them
			// without rethrowing.
			TrafficDbHelper.getDatabase(context).insert(TrafficDbHelper.trafficProductTable, null, values);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public final void clear() {
		// A null where clause deletes every row of the product table. The business-group table is
		// not touched, and exceptions here are not caught.
		TrafficDbHelper.getDatabase(context).delete(TrafficDbHelper.trafficProductTable, null, null);
	}

	@Override
	public final ArrayList<SettingsInfo> findByGroupId(int group) {
		// The int is concatenated into the where clause; for example, group 12 gives "groupid=12".
		String sql = "groupid=" + group;
		return queryProducts(sql);
	}

	@Override
	public final ArrayList<SettingsInfo> findByGroupIdAndBusGroup(int busgroup) {
		// For example, 12 gives "groupid=12 and busgroupid=3": the argument filters groupid, and
		// the business group is fixed at 3.
		String sql = "groupid=" + busgroup + " and busgroupid=3";
		return queryProducts(sql);
	}
	
	/**
	 * Runs a where clause against the product table and maps each row to a new SettingsInfo. The
	 * list is empty when nothing matches. If an exception stops the loop, the rows read before it
	 * stay in the list.
	 */
	private ArrayList<SettingsInfo> queryProducts(String sql) {
		ArrayList<SettingsInfo> result = new ArrayList<SettingsInfo>();

		Cursor cursor = null;
		try {
			cursor = TrafficDbHelper.getDatabase(context).query(TrafficDbHelper.trafficProductTable, null, sql, null, null, null, null);
			// moveToFirst returns false on an empty result, so the body never runs and the empty
			// list is returned.
			for (boolean hasNext = cursor.moveToFirst(); hasNext; hasNext = cursor.moveToNext()) {
				SettingsInfo order = new SettingsInfo();
				// getColumnIndex gives -1 for a column the table lacks, which makes the following
				// get call throw and ends the read in the catch.
				order.setStatus(cursor.getInt(cursor.getColumnIndex("type")));
				order.setDeviceIdValue(cursor.getString(cursor.getColumnIndex("productid")));
				order.setVersionCode(cursor.getInt(cursor.getColumnIndex("flag")));
				order.setUrl(cursor.getString(cursor.getColumnIndex("name")));
				order.setTitleText(cursor.getString(cursor.getColumnIndex("detail")));
				order.setContent(cursor.getString(cursor.getColumnIndex("price")));
				order.setPageCount(cursor.getInt(cursor.getColumnIndex("is4g")));
				order.setLabel(cursor.getString(cursor.getColumnIndex("traffic")));
				order.setImageUrl(cursor.getString(cursor.getColumnIndex("orderway")));
				order.setLinkUrl(cursor.getString(cursor.getColumnIndex("ordercode")));
				order.setPlatform(cursor.getString(cursor.getColumnIndex("cancelway")));
				order.setDeviceId(cursor.getString(cursor.getColumnIndex("cancelcode")));
				order.setChannel(cursor.getString(cursor.getColumnIndex("picurl")));
				order.setSourceName(cursor.getString(cursor.getColumnIndex("hotlevel")));
				order.setInterval(cursor.getInt(cursor.getColumnIndex("scope")));
				order.setAreaName(cursor.getString(cursor.getColumnIndex("sequence")));
				order.setCityName(cursor.getString(cursor.getColumnIndex("typename")));
				order.setEndDate(cursor.getString(cursor.getColumnIndex("releasedate")));
				order.setBeginDate(cursor.getString(cursor.getColumnIndex("period")));
				order.setMode(cursor.getInt(cursor.getColumnIndex("repeated")));
				order.setKeyword(cursor.getString(cursor.getColumnIndex("groupname")));
				// groupid goes back into sortOrder and voice into pageSize, mirroring insert2;
				// busgroupid is not read back.
				order.sortOrder = cursor.getInt(cursor.getColumnIndex("groupid"));
				order.pageSize = cursor.getInt(cursor.getColumnIndex("voice"));
				result.add(order);
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			// The cursor is null only if the query itself threw, so the check keeps close from
			// failing in that case.
			if (cursor != null)
				cursor.close();
		}
		
		return result;
	}

	@Override
	public final SettingsInfo findByProductId(String id) {
		SettingsInfo order = null;
		Cursor cursor = null;
		try {
			String sql = "productid=?";
			cursor = TrafficDbHelper.getDatabase(context).query(TrafficDbHelper.trafficProductTable, null, sql,
					new String[] { id.trim() }, null, null, null);
			// The cursor starts before the first row, so the first moveToNext lands on row 0.
			while (cursor.moveToNext()) {
				order = new SettingsInfo();
				order.setStatus(cursor.getInt(cursor.getColumnIndex("type")));
				order.setDeviceIdValue(cursor.getString(cursor.getColumnIndex("productid")));
				order.setUrl(cursor.getString(cursor.getColumnIndex("name")));
				order.setTitleText(cursor.getString(cursor.getColumnIndex("detail")));
				order.setContent(cursor.getString(cursor.getColumnIndex("price")));
				order.setPageCount(cursor.getInt(cursor.getColumnIndex("is4g")));
				order.setLabel(cursor.getString(cursor.getColumnIndex("traffic")));
				order.setImageUrl(cursor.getString(cursor.getColumnIndex("orderway")));
				order.setLinkUrl(cursor.getString(cursor.getColumnIndex("ordercode")));
				order.setPlatform(cursor.getString(cursor.getColumnIndex("cancelway")));
				order.setDeviceId(cursor.getString(cursor.getColumnIndex("cancelcode")));
				order.setChannel(cursor.getString(cursor.getColumnIndex("picurl")));
				order.setSourceName(cursor.getString(cursor.getColumnIndex("hotlevel")));
				order.setInterval(cursor.getInt(cursor.getColumnIndex("scope")));
				order.setAreaName(cursor.getString(cursor.getColumnIndex("sequence")));
				order.setCityName(cursor.getString(cursor.getColumnIndex("typename")));
				order.setEndDate(cursor.getString(cursor.getColumnIndex("releasedate")));
				order.setBeginDate(cursor.getString(cursor.getColumnIndex("period")));
				order.setMode(cursor.getInt(cursor.getColumnIndex("repeated")));
				order.setKeyword(cursor.getString(cursor.getColumnIndex("groupname")));
				order.sortOrder = cursor.getInt(cursor.getColumnIndex("groupid"));
				break;
			}

		} catch (Exception e) {
			e.printStackTrace();
			// a partly read row is not handed out
			order = null;
		} finally {
			if (cursor != null)
				cursor.close();
		}

		return order;
	}

	@Override
	public final ArrayList<SettingsInfo> findFlagged(int flag) {
		ArrayList<SettingsInfo> orders = new ArrayList<SettingsInfo>();
		Cursor cursor = null;
		String sql = "flag=" + 1;
		try {
			cursor = TrafficDbHelper.getDatabase(context).query(TrafficDbHelper.trafficProductTable, null, sql, null, null,
					null, null);
			for (boolean hasNext = cursor.moveToFirst(); hasNext; hasNext = cursor.moveToNext()) {
				SettingsInfo order = new SettingsInfo();
				order.setStatus(cursor.getInt(cursor.getColumnIndex("type")));
				order.setDeviceIdValue(cursor.getString(cursor.getColumnIndex("productid")));
				order.setUrl(cursor.getString(cursor.getColumnIndex("name")));
				order.setPageCount(cursor.getInt(cursor.getColumnIndex("is4g")));
				order.setTitleText(cursor.getString(cursor.getColumnIndex("detail")));
				order.setContent(cursor.getString(cursor.getColumnIndex("price")));
				order.setLabel(cursor.getString(cursor.getColumnIndex("traffic")));
				order.setImageUrl(cursor.getString(cursor.getColumnIndex("orderway")));
				order.setLinkUrl(cursor.getString(cursor.getColumnIndex("ordercode")));
				order.setPlatform(cursor.getString(cursor.getColumnIndex("cancelway")));
				order.setDeviceId(cursor.getString(cursor.getColumnIndex("cancelcode")));
				order.setChannel(cursor.getString(cursor.getColumnIndex("picurl")));
				order.setSourceName(cursor.getString(cursor.getColumnIndex("hotlevel")));
				order.setInterval(cursor.getInt(cursor.getColumnIndex("scope")));
				order.setAreaName(cursor.getString(cursor.getColumnIndex("sequence")));
				order.setCityName(cursor.getString(cursor.getColumnIndex("typename")));
				order.setEndDate(cursor.getString(cursor.getColumnIndex("releasedate")));
				order.setBeginDate(cursor.getString(cursor.getColumnIndex("period")));
				order.setMode(cursor.getInt(cursor.getColumnIndex("repeated")));
				order.setKeyword(cursor.getString(cursor.getColumnIndex("groupname")));
				order.sortOrder = cursor.getInt(cursor.getColumnIndex("groupid"));
				orders.add(order);
			}

		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (cursor != null)
				cursor.close();
		}

		return orders;
	}

	@Override
	public final int[] findGroupIds() {
		Cursor cursor = null;
		int[] result = null;
		try {
			String sql = "select distinct groupid from " + TrafficDbHelper.trafficProductTable;
			cursor = TrafficDbHelper.getDatabase(context).rawQuery(sql, null);

			// The array is sized from getCount before reading, so each distinct groupid gets one
			// slot in query order; three distinct ids give an array of length 3. If the query
			// itself throws, the method returns null, not an empty array.
			result = new int[cursor.getCount()];
			int i = 0;
			while (cursor.moveToNext()) {
				result[i++] = cursor.getInt(0);
			}
		} catch (Exception e) {
			// whatever was read so far is returned
		} finally {
			if (cursor != null)
				cursor.close();
		}
		return result;

	}

	@Override
	public final String getLatestReleaseDate() {
		Cursor cursor = null;
		String result = "";
		try {
			cursor = TrafficDbHelper.getDatabase(context).rawQuery(
					"select max(releasedate) from " + TrafficDbHelper.trafficProductTable, null);
			if (cursor.moveToNext()) {
				result = cursor.getString(0);
				if(result == null) result = "";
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

	@Override
	public final ArrayList<SettingsInfo> findByBusGroupId(int busgroup) {
		// For example, 3 gives "busgroupid=3". The rows come back through queryProducts, so the
		// mapping and the empty-on-failure behaviour match the group lookups.
		String sql = "busgroupid=" + busgroup;
		return queryProducts(sql);
	}

	@Override
	public final ArrayList<OrderGroupBean> findBusGroups() {
		ArrayList<OrderGroupBean> result = new ArrayList<OrderGroupBean>();

		Cursor cursor = null;
		try {
			cursor = TrafficDbHelper.getDatabase(context).query(TrafficDbHelper.orderBusinessGroupTable, null, null, null, null, null, "seq");
			while(cursor.moveToNext()){
				OrderGroupBean group = new OrderGroupBean();
				
				group.setId(cursor.getInt(cursor.getColumnIndex("busgroupid")));
				group.setBusgroupname(cursor.getString(cursor.getColumnIndex("busgroupname")));
				group.setDesc(cursor.getString(cursor.getColumnIndex("desc")));
				group.setLogourl(cursor.getString(cursor.getColumnIndex("logourl")));
				group.setReleasedate(cursor.getString(cursor.getColumnIndex("releasedate")));
				group.setSeq(cursor.getString(cursor.getColumnIndex("seq")));
				
				result.add(group);
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (cursor != null)
				cursor.close();
		}
		
		return result;
		
	}

}
