/*
 * Reads search entries, card lists, card modules and app records from tables of the
 * TrafficDbHelper database, and writes the card order and visibility back. Each read method
 * queries one table sorted by a sequence column, copies each row into a model object and closes
 * the cursor in finally. If a step throws, the exception is printed and the list built so far,
 * possibly empty, is returned. moveHomeCard rewrites the table that getHomeCards and
 * getOrderedHomeCards read, and sets a preference flag.
 */
package com.sydarix.businesslogicproject.browser.storage;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.sydarix.businesslogicproject.browser.model.CardData;
import com.sydarix.businesslogicproject.browser.model.ItemInfo;
import com.sydarix.businesslogicproject.browser.model.NetRecordInfo;
import com.sydarix.businesslogicproject.browser.model.UrlInfo;
import com.sydarix.common.PreferenceUtils;
import com.sydarix.storetraffic.db.TrafficDbHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public final class StoreQueries {

	/**
	 * Columns do not map to fields by name: title takes searchurl, url takes acoloricon, imageUrl
	 * takes multicolour and keyword takes searchname.
	 */
	public static List<UrlInfo> getSearchEngines(Context context) {
		List<UrlInfo> listUrl=new ArrayList<UrlInfo>();
		Cursor cursor = null;
		try {
			cursor =TrafficDbHelper.getDatabase(context).query(TrafficDbHelper.searchBarTable, null, null, null, null, null, "sequence");
			while (cursor.moveToNext()) {
				UrlInfo url = new UrlInfo();
				url.title = cursor.getString(cursor.getColumnIndex("searchurl"));
				url.type = cursor.getInt(cursor.getColumnIndex("type"));
				url.url = cursor.getString(cursor.getColumnIndex("acoloricon"));
				url.imageUrl=cursor.getString(cursor.getColumnIndex("multicolour"));
				url.keyword=cursor.getString(cursor.getColumnIndex("searchname"));
				listUrl.add(url);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}finally{
			if(cursor!=null){
				cursor.close();
			}
		}
		return listUrl;
	}
	/**
	 * The isvisible column is stored in the item's count. Rows are ordered by seq, but seq is not
	 * copied, unlike in getOrderedHomeCards.
	 */
	public static List<ItemInfo> getHomeCards(Context context){
		List<ItemInfo> listItems=new ArrayList<ItemInfo>();
		Cursor cursor = null;
		try {
			cursor =TrafficDbHelper.getDatabase(context).query(TrafficDbHelper.cardSequenceTable, null, null, null, null, null, "seq");
			while (cursor.moveToNext()) {
				ItemInfo item=new ItemInfo();
				item.setType(cursor.getInt(cursor.getColumnIndex("cardid")));
				item.setName(cursor.getString(cursor.getColumnIndex("cardname")));
				item.setCount(cursor.getInt(cursor.getColumnIndex("isvisible")));
				listItems.add(item);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}finally{
			if(cursor!=null){
				cursor.close();
			}
		}
		return listItems;
	}
	/**
	 * Groups modules by their mtype value. Rows arrive sorted by sequence, so each group keeps
	 * that order, while the map's keys have no order. Example: rows with mtype 1, 2, 1 give {1:
	 * [first, third], 2: [second]}.
	 */
	public static HashMap<Integer, List<CardData>> getNavItemsByType(Context context) {
		HashMap<Integer,List<CardData>> navItems=new HashMap<Integer,List<CardData>>();
		Cursor cursor=null;
	
		try {
			cursor =TrafficDbHelper.getDatabase(context).query(TrafficDbHelper.cardModuleTable, null, null, null, null, null,"sequence");
			while (cursor.moveToNext()) {
				 CardData navItem=new CardData();
				 navItem.id=cursor.getInt(cursor.getColumnIndex("id"));
				 navItem.type=cursor.getInt(cursor.getColumnIndex("mtype"));
				 navItem.typeName=cursor.getString(cursor.getColumnIndex("typename"));
				 navItem.downloadNum=cursor.getInt(cursor.getColumnIndex("downnum"));
				 navItem.imageUrl=cursor.getString(cursor.getColumnIndex("imageurl"));
				 navItem.linkUrl=cursor.getString(cursor.getColumnIndex("linkurl"));
				 navItem.name=cursor.getString(cursor.getColumnIndex("name"));
				 navItem.isApp=cursor.getInt(cursor.getColumnIndex("isapp"));
				 navItem.sequence=cursor.getInt(cursor.getColumnIndex("sequence"));
				 navItem.subtitle=cursor.getString(cursor.getColumnIndex("subtitle"));
				 navItem.viewState=cursor.getInt(cursor.getColumnIndex("viewstate"));
				 navItem.viewType=cursor.getInt(cursor.getColumnIndex("viewtype"));
				 if(navItems.containsKey(navItem.type)){
					 navItems.get(navItem.type).add(navItem);
				 }else{
					 List<CardData> listNavItems=new ArrayList<CardData>();
					 listNavItems.add(navItem);
					 navItems.put(navItem.type, listNavItems);
				 }
			}
		} catch (Exception e) {
			e.printStackTrace();
		}finally{
			if(cursor!=null){
				cursor.close();
			}
		}
		return navItems;
	}
	/**
	 * Fields are filled from columns with other names: count from id, imageUrl from downurl, url
	 * from imageurl, index from installnum, domain from lastversioncode, date from packagename,
	 * subject from releasedate and flag from sequence. Readers of NetRecordInfo must follow this
	 * mapping.
	 */
	@SuppressWarnings("deprecation")
	public static List<NetRecordInfo> getAppItems(Context context){
		List<NetRecordInfo> netRecordInfos=new ArrayList<NetRecordInfo>();
		Cursor cursor=null;
		try {
			cursor =TrafficDbHelper.getDatabase(context).query(TrafficDbHelper.appRankTable, null, null, null, null, null,"sequence");
			while (cursor.moveToNext()) {
				NetRecordInfo netRecordInfo=new NetRecordInfo();
				netRecordInfo.setCount(cursor.getInt(cursor.getColumnIndex("id")));
				netRecordInfo.setTitle(cursor.getString(cursor.getColumnIndex("appname")));
				netRecordInfo.setImageUrl(cursor.getString(cursor.getColumnIndex("downurl")));
				netRecordInfo.setUrl(cursor.getString(cursor.getColumnIndex("imageurl")));
				netRecordInfo.setIndex(cursor.getInt(cursor.getColumnIndex("installnum")));
				netRecordInfo.setDomain(cursor.getString(cursor.getColumnIndex("lastversioncode")));
				netRecordInfo.setDate(cursor.getString(cursor.getColumnIndex("packagename")));
				netRecordInfo.setSubject(cursor.getString(cursor.getColumnIndex("releasedate")));
				netRecordInfo.setFlag(cursor.getInt(cursor.getColumnIndex("sequence")));
				netRecordInfos.add(netRecordInfo);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}finally{
			if(cursor!=null){
				cursor.close();
			}
		}
		return netRecordInfos;
	}
	/**
	 * Moves itemInfo within the caller's list, then stores the whole list as the card sequence
	 * table. The index counts positions after removal: moving A in [A, B, C] to 2 first gives [B,
	 * C], then [B, C, A], stored with seq 0, 1, 2. An index above the shortened size throws before
	 * the table is touched. If itemInfo is not in the list, it is added as an extra entry.
	 */
	public static void moveHomeCard(Context context ,List<ItemInfo> items,int index,ItemInfo itemInfo){
		items.remove(itemInfo);
		items.add(index, itemInfo);
		// Clearing every row and re-inserting in list order makes seq equal each item's new
		// position. isvisible is written from count, the field the readers fill it into.
		TrafficDbHelper.getDatabase(context).delete(TrafficDbHelper.cardSequenceTable, null, null);
		for (int i = 0; i < items.size(); i++) {
			ContentValues values=new ContentValues();
			values.put("cardid", items.get(i).getType());
			values.put("cardname", items.get(i).getName());
			values.put("seq",i);
			values.put("isvisible", items.get(i).getCount());
			TrafficDbHelper.getDatabase(context).insert(TrafficDbHelper.cardSequenceTable, null, values);
		}
		// Records in the user_data preferences that the card order has been rewritten.
		PreferenceUtils.putBoolean(context, "user_data", "CardIsMove", true);
		
	}
	/**
	 * Reads the same rows as getHomeCards, but also copies seq into each item's position and
	 * returns an ArrayList.
	 */
	public static ArrayList<ItemInfo> getOrderedHomeCards(Context context){
		ArrayList<ItemInfo> items=new ArrayList<ItemInfo>();
		Cursor cursor=null;
		try {
			cursor = TrafficDbHelper.getDatabase(context).query(TrafficDbHelper.cardSequenceTable, null, null, null, null, null,"seq");
			for (boolean isHasNext=cursor.moveToFirst();isHasNext;isHasNext=cursor.moveToNext()) {
				ItemInfo item=new ItemInfo();
				item.setType(cursor.getInt(cursor.getColumnIndex("cardid")));
				item.setName(cursor.getString(cursor.getColumnIndex("cardname")));
				item.setPosition(cursor.getInt(cursor.getColumnIndex("seq")));
				item.setCount(cursor.getInt(cursor.getColumnIndex("isvisible")));
				items.add(item);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}finally{
			if(cursor!=null){
				cursor.close();
			}
		}
		return items;
	}
	/**
	 * Sets isvisible on every row with the given cardid. A cardid with no row leaves the table
	 * unchanged.
	 */
	public static void setCardVisible(Context context,int visible,int cardid){
		TrafficDbHelper.getDatabase(context).execSQL("update "+TrafficDbHelper.cardSequenceTable+" set isvisible="+visible+" where cardid="+cardid);
	}
}
