package com.sydarix.businesslogicproject.network;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.sydarix.storetraffic.db.TrafficDbHelper;

/**
 * 内置的导航网址：分类（type 2，parent_id 0）和各分类下的网址；分类1“常用网址”（type 1）
 * 也用于“最常访问”。首次引导时写入web_site表，已有的id不覆盖。
 */
public final class WebSiteDefaults {

	/** id, type, parent_id, 标题, 网址 */
	private static final Object[][] SITES = {
		{ 1, 2, 0, "常用网址", "" },
		{ 2, 2, 0, "新闻资讯", "" },
		{ 3, 2, 0, "生活服务", "" },
		{ 11, 1, 1, "百度", "http://m.baidu.com/" },
		{ 12, 1, 1, "新浪", "http://sina.cn/" },
		{ 13, 1, 1, "腾讯", "http://3g.qq.com/" },
		{ 14, 1, 1, "中国移动", "http://wap.10086.cn/" },
		{ 15, 1, 1, "淘宝", "http://m.taobao.com/" },
		{ 16, 1, 1, "搜狐", "http://m.sohu.com/" },
		{ 21, 1, 2, "头条网", "http://m.toutiao.com/" },
		{ 22, 1, 2, "网易新闻", "http://3g.163.com/" },
		{ 23, 1, 2, "凤凰网", "http://i.ifeng.com/" },
		{ 31, 1, 3, "天气", "http://m.weather.com.cn/" },
		{ 32, 1, 3, "地图", "http://map.baidu.com/" },
		{ 33, 1, 3, "12306", "http://mobile.12306.cn/" },
	};

	public static void importDefaults(Context context) {
		SQLiteDatabase database = TrafficDbHelper.getDatabase(context);
		// One transaction, so either all rows are written or none.
		database.beginTransaction();
		try {
			for (int i = 0; i < SITES.length; i++) {
				Object[] site = SITES[i];
				ContentValues values = new ContentValues();
				// Entries must be Integers, which is what the int literals box to; anything else
				// throws ClassCastException.
				values.put("id", (Integer) site[0]);
				values.put("type", (Integer) site[1]);
				values.put("parent_id", (Integer) site[2]);
				values.put("title", (String) site[3]);
				values.put("url", (String) site[4]);
				values.put("image", "");
				// The first row gets SITES.length (15) and the last gets 1.
				values.put("indexsort", SITES.length - i);
				values.put("isdelete", 0);
				// CONFLICT_IGNORE keeps rows whose id already exists, so running this again
				// changes nothing.
				database.insertWithOnConflict(TrafficDbHelper.webSiteTable, null, values, SQLiteDatabase.CONFLICT_IGNORE);
			}
			database.setTransactionSuccessful();
		} finally {
			database.endTransaction();
		}
	}
}
