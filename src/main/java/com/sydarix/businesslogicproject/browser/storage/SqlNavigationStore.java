/*
 * Stores user bookmarks in the bookmark table of the TrafficDbHelper database by implementing the
 * BrowseStore operations. Bookmarks are deleted softly through a del flag, and reads are split
 * around a home-page count kept in preferences. Each bookmark read gets its visit count from
 * HistoryStore. assignPriorities and delete work through the shared BrowseStore.getInstance object
 * rather than this instance. The methods that use the database handle reopen it through the
 * inherited context when it is null.
 */
package com.sydarix.businesslogicproject.browser.storage;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

import com.sydarix.businesslogicproject.browser.model.NetUserBookmark;
import com.sydarix.common.PreferenceUtils;
import com.sydarix.storetraffic.db.TrafficDbHelper;

import java.util.ArrayList;

public   final  class SqlNavigationStore  extends  BrowseStore {


	private SQLiteDatabase database;
	/**
	 * The same Context handed to the superclass. It is used for preference reads and to obtain the
	 * BrowseStore and HistoryStore instances.
	 */
	private  Context  context4;
	
	public SqlNavigationStore(Context context) {
		super(context);
		
		database=TrafficDbHelper.getDatabase(context);
		
		this.context4=context;
		
		
	}
	
	    
	 
	    
	    @Override
	    public  final  void  insert(NetUserBookmark  netUserBookmark){
	    	try{
	        	if (database==null) {
	    			database=TrafficDbHelper.getDatabase(context);
				}
	    		ContentValues contentValues=new    ContentValues();
	    		
	    		contentValues.put("title", netUserBookmark.getTitle());
	    		contentValues.put("url", netUserBookmark.getUrl());
	    		contentValues.put("del", netUserBookmark.getDeleted());
	    		contentValues.put("indexSort", netUserBookmark.getIndex());
	    		contentValues.put("flag", netUserBookmark.getFlag());
	    		contentValues.put("count", netUserBookmark.getCount());
	    		
	    		contentValues.put("image", netUserBookmark.getImageUrl());
	    		
	    		contentValues.put("selfsort", netUserBookmark.getPriority());
	    		
	    		
	    		// With an id of 0, the id column is left out of the insert.
	    		if (netUserBookmark.getBookmarkId()!=0) {
					contentValues.put("id",netUserBookmark.getBookmarkId());
				}
	    			    		
	    		
	    		database.insert(TrafficDbHelper.userBookmarkTable, null, contentValues);
	    	}catch(Exception  e){
		 		e.printStackTrace();
		 	}
	    }
	    
	    @Override
	    public  final  void  assignPriorities(){
	    	
	    	// For each bookmark from getByType(1) of the shared BrowseStore whose priority is 0,
	    	// the priority becomes its list position. For example, priorities [5, 0, 0] become [5,
	    	// 1, 2].
	    	ArrayList<NetUserBookmark>  netBookmarks=BrowseStore.getInstance(context4).getByType(1); 
	    	
	    	if (netBookmarks==null) {
				return;
			}
	    	
	    	
	    	for(int  i=0;i<netBookmarks.size();i++){
	    		NetUserBookmark  userBookmark=netBookmarks.get(i);
	    		
	    		if (userBookmark.getPriority()==0) {
		    		userBookmark.setPriority(i);
		    		BrowseStore.getInstance(context4).update(userBookmark);
				}
	    	}
	    	
	    }
	    
	    
	    @Override
	    public  final  void  delete(NetUserBookmark  netUserBookmark){
	    	   	
	    	    BrowseStore.getInstance(context4).insert(netUserBookmark);
	    }
	    
	    
	    
	    @Override
	    public  final  void  update(NetUserBookmark  netUserBookmark){
	    	
	    	if (database==null) {
	    		database=TrafficDbHelper.getDatabase(context);
			}
	    	
	    	try{
	    		ContentValues  contentValues=new    ContentValues();
	    		
	    		contentValues.put("title", netUserBookmark.getTitle());
	    		contentValues.put("url", netUserBookmark.getUrl());
	    		contentValues.put("del", netUserBookmark.getDeleted());
	    		// indexSort and count are written only when non-zero, so passing 0 keeps the
	    		// stored value. title, url, del, image and selfsort are always overwritten. The
	    		// row is chosen by id, and SQL errors are ignored.
	    		if (netUserBookmark.getIndex()!=0) {
	    			contentValues.put("indexSort", netUserBookmark.getIndex());
				}
	    		
	    		if (netUserBookmark.getCount()!=0) {
					contentValues.put("count", netUserBookmark.getCount());
				}
	    		
	    		contentValues.put("image", netUserBookmark.getImageUrl());
	    		contentValues.put("selfsort", netUserBookmark.getPriority());
	    		
	    		database.update(TrafficDbHelper.userBookmarkTable, contentValues, "id="+netUserBookmark.getBookmarkId(), null);
	    	}catch(SQLException  e){
	    		
	    	}

	    }
	    
	    
	    @Override
	    public final void deleteById(int  bookmarkId){
	    	
	    	if (database==null) {
				database = TrafficDbHelper.getDatabase(context);
			}
	    
	    	int  priority=0;
	    	
	    	ContentValues  contentValues=new  ContentValues();
	    	// Sets selfsort to one more than the preference home-page count, so 11 when the
	    	// preference is unset. The bookmark then sorts after those with a lower selfsort in
	    	// the ascending orderings of getByType. del is left unchanged.
	    	priority=PreferenceUtils.getInt(context4, "property_name", "net_home_count_default", 10)+1;
	    	contentValues.put("selfsort", priority);
	    	database.update(TrafficDbHelper.userBookmarkTable,contentValues,"id="+bookmarkId, null);
	    	
	    }
	    
	    @Override
	    public  final  void  deleteByType(int  bookmarkId){
	    	     
	    	if (database==null) {
				database=TrafficDbHelper.getDatabase(context);
			}
	    	
	    	 try{
		    	  // Setting del=1 hides the row from every getByType query, since each filters on
		    	  // del=0. The parameter is used as a row id.
		    	  String   deleteSql="update  "+ TrafficDbHelper.userBookmarkTable +"  set  del=1   ,   indexSort=0   where id="+bookmarkId;
		    	  database.execSQL(deleteSql);
		    	  
	    	}catch(SQLException  e){
	    		
	    	}
	    	
	    }
	    
	    
	    
	    @Override
	    public  final  ArrayList<NetUserBookmark>   getAll(){
	    	
			// Type 2 falls into getByType's last branch, so only the first home-page-count
			// bookmarks are returned.
			return    getByType(2);
	    	
	    }
	    
	    
	    @Override
	    public  final  ArrayList<NetUserBookmark>   getByType(int  bookmarkType)  {
			
	    	ArrayList<NetUserBookmark>  netUserBookmarks=new  ArrayList<NetUserBookmark>();
			
			Cursor  cursor=null;
			
			try{

				if (database==null) {
					database=TrafficDbHelper.getDatabase(context);
				}
				
				// The home-page bookmark count, 10 when unset. It is the offset for type 0 and the
				// limit for the last branch.
				int  offsetvalue=PreferenceUtils.getInt(context4, "property_name", "net_home_count_default", 10);
				
				 // 0：跳过首页默认条数之后的书签；1：全部书签按selfsort倒序；其他：首页默认条数内的书签
				 if (bookmarkType==0) {
					 // Returns at most 1000 rows after skipping the first offsetvalue rows; with
					 // offsetvalue 10, that is positions 11 to 1010.
					 cursor=database.rawQuery("select * from "+ TrafficDbHelper.userBookmarkTable+ " where del=0 order by selfsort asc," +
					 		"indexSort   desc limit 1000 offset "+offsetvalue, null);
					
				}else  if (bookmarkType==1) {
					cursor=database.query(TrafficDbHelper.userBookmarkTable, null, "del=0", null, null, null,     "selfsort   desc");
				}else{
					String  limit=""+offsetvalue;
					cursor=database.query(TrafficDbHelper.userBookmarkTable, null, "del=0", null, null, null,"selfsort asc,indexSort   desc",limit);
				}
					 
			
				
			while(cursor.moveToNext()){
		 		
		 		NetUserBookmark  netUserBookmark=new  NetUserBookmark();
		 		
		 		netUserBookmark.setBookmarkId(cursor.getInt(cursor.getColumnIndex("id")));
				netUserBookmark.setTitle(cursor.getString(cursor.getColumnIndex("title")));
				netUserBookmark.setUrl(cursor.getString(cursor.getColumnIndex("url")));
				netUserBookmark.setImageUrl(cursor.getString(cursor.getColumnIndex("image")));
				
				netUserBookmark.setDeleted(cursor.getInt(cursor.getColumnIndex("del")));
				netUserBookmark.setIndex(cursor.getInt(cursor.getColumnIndex("indexSort")));
				netUserBookmark.setFlag(cursor.getInt(cursor.getColumnIndex("flag")));
				netUserBookmark.setPriority(cursor.getInt(cursor.getColumnIndex("selfsort")));
				
				HistoryStore  historyStore=HistoryStore.getInstance(context4);
				// The stored count column is not read. Each bookmark's count is its url's history
				// visit count, at one extra query per bookmark. Getting the HistoryStore instance
				// here also sets its context if it was not yet set.
				netUserBookmark.setCount(historyStore.getVisitCount(netUserBookmark.getUrl()));
				

				
				netUserBookmarks.add(netUserBookmark);
		 	  }
			
			}catch(Exception  e){
		 		e.printStackTrace();
		 	}finally{
		 		if (cursor!=null) {
		 			cursor.close();
				}
		 	}
			
	    	return  netUserBookmarks;
	    	
	    }
	    
	    
	    

	    
	    
	    
}
