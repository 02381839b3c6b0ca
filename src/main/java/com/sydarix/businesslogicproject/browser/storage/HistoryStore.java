/*
 * Keeps the browsing-history table, in the database from BrowseHistoryDbHelper, as one row per
 * visited url with a visit count, date, title, domain names and an icon. recordVisit either
 * increments the count of a url already stored or inserts a new row, taking the icon from the
 * website and card-module tables opened through TrafficDbHelper. The other methods are static
 * reads and deletes on the same table. They reach the database through the static appContext,
 * which is set only when getInstance first builds the instance, so getInstance must run before any
 * of them. The read methods print query failures and return empty or zero results.
 */
package com.sydarix.businesslogicproject.browser.storage;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.sydarix.businesslogicproject.browser.model.NetHistoryInfo;
import com.sydarix.businesslogicproject.browser.model.WebListInfo;
import com.sydarix.common.CommonUtils;
import com.sydarix.common.UrlUtils;
import com.sydarix.storetraffic.db.TrafficDbHelper;

import java.util.ArrayList;

public   final  class HistoryStore {
	/**
	 * Static and shared by every caller. Only the first getInstance call assigns it, so a later
	 * call with another Context does not replace it.
	 */
	private   static Context  appContext;
	private   static HistoryStore   instance;
	
	private  HistoryStore(Context  context){
		this.appContext=context;
	}
	
	/**
	 * Creates the instance lazily and without synchronization; the context passed on the first
	 * call is the one kept.
	 */
	public  static HistoryStore  getInstance(Context  context){
		if (instance==null) {
			instance=new  HistoryStore(context);
		}
		return  instance;
	}
	

	  public static   void  deleteAll(){
		  BrowseHistoryDbHelper.getDatabase(appContext).delete(BrowseHistoryDbHelper.historyTable, null, null);
	  }
	  
	  public    static  void  deleteToday(){
			// Matches rows whose date text contains today's date string from CommonUtils.getToday,
			// through a LIKE pattern built into the SQL text.
			String where="date like '%"+CommonUtils.getToday()+"%'";
			BrowseHistoryDbHelper.getDatabase(appContext).delete(BrowseHistoryDbHelper.historyTable, where, null);
	  }  
		 
	  
      public   static  void  deleteInDateRange(){
			// Deletes rows whose date text lies strictly between the range start at 00:00:00 and
			// the range end. The comparison is on strings, so it follows time order only if the
			// stored date format sorts that way.
			String where="date>'"+CommonUtils.getRangeStartDate()+" 00:00:00'"+" and date< '"+CommonUtils.getRangeEndTime()+"'";
			
			BrowseHistoryDbHelper.getDatabase(appContext).delete(BrowseHistoryDbHelper.historyTable, where, null);
			
       }
      
      
      public  static  void  deleteByUrl(String  url){
    	  
    	  String  whereClause=null;
    	  String[]  whereArgs=null;
    	  // With a null url, clause and args both stay null, and delete with no where clause
    	  // removes every row in the table. Any non-null url deletes only the rows with exactly
    	  // that url.
    	  if (null!=url) {
    		  whereClause="url=?";
    		  whereArgs=new String[]{url};
    	  }else  if ("".equals(url)) {
			return;
		}
    	  SQLiteDatabase  sqLiteDatabase=BrowseHistoryDbHelper.getDatabase(appContext);
    	  sqLiteDatabase.delete(BrowseHistoryDbHelper.historyTable, whereClause, whereArgs);
      }
      
      /**
       * 获得访问次数总和最多的前8个顶级域名,参数topN未使用
       * */
      public  static    ArrayList<NetHistoryInfo>  getTopDomains(int  topN){
    	  
    	  ArrayList<NetHistoryInfo>  netHistoryList=new   ArrayList<NetHistoryInfo>();
    	  NetHistoryInfo  netHistoryinfoTemp=new  NetHistoryInfo();
    	  
    	  Cursor  cursor=null;
    	  try{
    		  
    		  // Aliasing sum(count) as count replaces the per-row count with the total for the
    		  // group. title, image, url and domain_name come from whichever row of each
    		  // top-domain group SQLite picks.
    		  String[] columns={"title",
    				  "image",
    				  "url",
    				  "top_domain_name",
    				  "domain_name",
    				  "sum(count) as count"
    				  
    				  };
    		    String  groupColumn="top_domain_name";
    		    String  orderColumnCount="count"+" desc";
    		    String  orderColumnDate="date";
    		    
    		    // Groups are ranked by total visits, highest first, with ties ordered by date, and
    		    // at most 8 are returned. For example, sums of 12, 7 and 7 come back in that
    		    // order, and the two 7s are ordered by date.
    		    String   orderBy=orderColumnCount+","+orderColumnDate;
    		    
    		    String   limit=8+"";
    		    
    		    cursor=BrowseHistoryDbHelper.getDatabase(appContext).query(BrowseHistoryDbHelper.historyTable, columns, null, null, groupColumn, null, orderBy, limit);
    		  
    		    while (cursor.moveToNext()) {
    		    	
    		    	netHistoryinfoTemp=new NetHistoryInfo();
    		    	String title=cursor.getString(cursor.getColumnIndex("title"));
    		    	int count=cursor.getInt(cursor.getColumnIndex("count"));
    		    	String image=cursor.getString(cursor.getColumnIndex("image"));
    		    	String  url=cursor.getString(cursor.getColumnIndex("url"));
    		    	String  topDomain=cursor.getString(cursor.getColumnIndex("top_domain_name"));
    		    	String  domain=cursor.getString(cursor.getColumnIndex("domain_name"));
    		    	
   		    	    	
    		    	netHistoryinfoTemp.setTitle(title);
   		    	    netHistoryinfoTemp.setCount(count);;
    		    	netHistoryinfoTemp.setLogoUrl(image);
    		    	netHistoryinfoTemp.setUrl(url);
    		    	netHistoryinfoTemp.setTopDomainName(topDomain);
    		    	netHistoryinfoTemp.setDomainName(domain);
    		    	
    		    	netHistoryList.add(netHistoryinfoTemp);
    		    	
    		    }
    		    
    	  }catch(Exception  e){
    		   e.printStackTrace();
    	  }finally{
			if (cursor!=null) {
				cursor.close();
			}
    	  }
    	  return   netHistoryList;
      }
      
      
 	 /**
 	  * Synchronized on the instance, so two recordVisit calls through getInstance cannot both find
 	  * no row and insert the same url twice. The static delete methods do not take this lock.
 	  */
 	 public final synchronized   void  recordVisit(NetHistoryInfo  netHistory){
		 Cursor cursor=null;
		 try{
			 String[]  resultColumn=new String[]{ "id","title",
					 "date","url",  "count"
			 };	
			 
			 
			 String whereClause="url = ?   ";
			 String[] whereArgs = new String[]{netHistory.getUrl(), }; 
			 
			 String orderBy="date desc"; 
			 
			 cursor=BrowseHistoryDbHelper.getDatabase(appContext).query(BrowseHistoryDbHelper.historyTable, resultColumn, whereClause, whereArgs, null, null, orderBy);
			 
			 if (cursor.getCount()>0) {
				  
				 // Increments count on every row with this url.
				 String updateSql="update " +BrowseHistoryDbHelper.historyTable+"  set   count=count+1  where url=?"; 
				 
				 SQLiteDatabase  sqLiteDatabase=BrowseHistoryDbHelper.getDatabase(appContext);
				 sqLiteDatabase.execSQL(updateSql, new Object[]{netHistory.getUrl()});
				 
			}else{
				
				ContentValues  contentValues=new     ContentValues();
	    	 	// A new row starts at count 1. Its top_domain_name and domain_name are derived
	    	 	// from the url so that getTopDomains can group on them.
	    	 	contentValues.put("id", netHistory.getHistoryId());
	    	 	contentValues.put("title", netHistory.getTitle());
	    	 	
	    	 	contentValues.put("date", netHistory.getDate());
	    	 	contentValues.put("url", netHistory.getUrl());
	    	 	contentValues.put("count", 1);
	    	 	
	    	 	contentValues.put("top_domain_name", UrlUtils.getTopDomain(netHistory.getUrl()));
	    	 	contentValues.put("domain_name", UrlUtils.getDomain(netHistory.getUrl()));
	    	 	
	    	 	//搜索wen站信息库中是否有相同的城名对应的记录,如果找到的话，就把其中的icon取出来,写入browseHistroy表
	    	 	Cursor  webSiteCursor=null;
	    	 	try{
	    	 		
	    	 		String  icon=null;
	    	 		String[]  outColumns=new String[]{"image"};
	    	 		// The icon comes first from a website-table row whose url contains the top
	    	 		// domain. If that yields no non-empty image, it comes from a card-module row
	    	 		// whose linkurl contains it. If neither matches, the row is inserted without
	    	 		// an image.
	    	 		String   whereClause_WebSiteTable="url like ?";
	    	 		String[]  topDomainArgs=new String[]{"%"+UrlUtils.getTopDomain(netHistory.getUrl())+"%"};
	    	 		 webSiteCursor=TrafficDbHelper.getDatabase(appContext).query(TrafficDbHelper.webSiteTable, outColumns, whereClause_WebSiteTable, topDomainArgs, null, null, null);
	    	 		// The body always breaks, so only the first matching row is read.
	    	 		while (webSiteCursor.moveToFirst()) {
						
	    	 			icon=webSiteCursor.getString(webSiteCursor.getColumnIndex("image"));
	    	 			contentValues.put("image", icon);
						break;
					}
	    	 		
	    	 		if (TextUtils.isEmpty(icon)) {
	    	 			
	    	 			webSiteCursor.close();
	    	 			webSiteCursor=TrafficDbHelper.getDatabase(appContext).query(TrafficDbHelper.cardModuleTable, new String[]{"imageurl"}, "linkurl like ?", 
	    	 					topDomainArgs, null, null, null);
	    	 			
	    	 			if (webSiteCursor.moveToFirst()) {
						
	    	 				icon=webSiteCursor.getString(webSiteCursor.getColumnIndex("imageurl"));
	    	 			    contentValues.put("image", icon);
		    	 			
	    	 				}
	    	 		}
	    	 	  
	    	 		
	    	 		SQLiteDatabase  sqLiteDatabase=BrowseHistoryDbHelper.getDatabase(appContext);
	    	 		// The insert sits inside this inner try, so an exception during the icon
	    	 		// lookup is printed and the row is not inserted.
	    	 		sqLiteDatabase.insert(BrowseHistoryDbHelper.historyTable, null, contentValues);
						
	    	 	}catch(Exception  e){
	    	 		 e.printStackTrace();
	    	 	}finally{
	    	 		if (webSiteCursor!=null) {
						webSiteCursor.close();
					}	
	    	 	}
	    	 	
   
			}
		 }catch(SQLException  e){
			 e.printStackTrace();
		 }finally{
			if (cursor!=null) {
				cursor.close();
			}
		 }

	 }
	 
	 /**
	  * Returns the count of the last row the cursor yields for this url, or 0 when nothing matches
	  * or the query fails. recordVisit inserts only when no row for the url exists.
	  */
	 public  static int  getVisitCount(String  netHistroyUrl){
		 
		 Cursor  cursor=null;
		 int count=0;
		 try{
			 
			 String[]  outColumn=new String[]{  "count"};
			 String   whereClause="url = ?   ";
			 String[] whereArgs = new String[]{netHistroyUrl, }; 
			 cursor=BrowseHistoryDbHelper.getDatabase(appContext).query(BrowseHistoryDbHelper.historyTable, outColumn, whereClause, whereArgs, null, null, null);
			 
			 if (cursor.moveToFirst()) {
				
				while (!cursor.isAfterLast()) {
					
					count=cursor.getInt(cursor.getColumnIndex("count"));
					cursor.moveToNext();
					
				}
			}
			 
		 }catch(Exception  e){
			  e.printStackTrace();

		 }finally{
			 if (null!=cursor) {
				cursor.close();
			}
		 }
		 
		 return  count;
	 }
	 
	 
     public static  ArrayList<WebListInfo>  searchHistory(String  key){
		 
		 ArrayList<WebListInfo>  netHistoryInfos=new   ArrayList<WebListInfo>();
		 
		 Cursor  cursor=null;
		 try{
			 String[]  resultColumn=new String[]{ "id","image","title",
					               "date","url",  "count"
			 	};	
			 
			 
			 // Matches the key anywhere in title or url. A null key drops the filter and returns
			 // every row, newest date first. Only title, url and image are copied.
			 String whereClause="title like ? or url like ?";
			 String[] whereArgs = new String[]{"%"+key+"%","%"+key+"%", }; 
			 
			 String orderBy="date desc"; 
			 
			 if (key==null) {
				  whereClause=null;
				  whereArgs=null;
			}
			 
			 
			 cursor=BrowseHistoryDbHelper.getDatabase(appContext).query(BrowseHistoryDbHelper.historyTable, resultColumn, whereClause, whereArgs, null, null, orderBy);
			 
			 if(cursor.moveToFirst()){
				 while (!cursor.isAfterLast()) {
				 String   title=cursor.getString(cursor.getColumnIndex("title"));
				 String   url  =cursor.getString(cursor.getColumnIndex("url"));
				 String   image=cursor.getString(cursor.getColumnIndex("image"));
                 
                 WebListInfo   netHInfo=new  WebListInfo();
                 netHInfo.setTitle(title);
                 netHInfo.setUrl(url);
                 netHInfo.setImage(image);
                 
                 netHistoryInfos.add(netHInfo);
				 cursor.moveToNext();
				 }
			 }
		 }catch(Exception  e){
			  e.printStackTrace();
		 }finally{
			if (cursor!=null) {
				cursor.close();
			}
		 }
		 return  netHistoryInfos;
	 }
     
     
     
}
