/*
 * Builds WebListInfo lists for browser suggestions. It reads flagged entries from the web-list
 * table through BrowseHistoryDbHelper, and hot words and websites through TrafficDbHelper, each
 * optionally filtered by a search key. The static methods use a static appContext assigned only
 * when getInstance first constructs the instance, so getInstance must be called beforehand.
 * getFlaggedSites prints and swallows query errors, while the two search methods let exceptions
 * propagate after closing the cursor.
 */
package com.sydarix.businesslogicproject.browser.storage;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.sydarix.businesslogicproject.browser.model.WebListInfo;
import com.sydarix.storetraffic.db.TrafficDbHelper;

import java.util.ArrayList;

public    final  class HotWordStore {
      /**
       * Shared by all the static methods and set once, by the first getInstance call.
       */
      private  static Context  appContext;	 
      private HotWordStore(Context  context){
    	  appContext=context;
      }
      
      private   static   HotWordStore   instance;
	   
      public   static  HotWordStore  getInstance(Context  context){
    	  if (instance==null) {
			instance=new  HotWordStore(context);
		  } 
    	  return  instance;
      }
      
      public   static    ArrayList<WebListInfo>  getFlaggedSites(){
  		Cursor  cursor=null;
  		ArrayList<WebListInfo>  webListInfos=new    ArrayList<WebListInfo>();
  		
  		 String[]  columns={"id","title","url","image","type","keyinfo","indexsort","platform","phonetype","flag"};
  		 // Only rows whose flag equals 1 are returned, with no ordering given. Every listed column
  		 // is copied into the WebListInfo.
  		 String   where="flag=1";
  		 
  		 try{
  			  cursor=BrowseHistoryDbHelper.getDatabase(appContext).query(BrowseHistoryDbHelper.webListTable, columns, where, null, null, null, null);
  			
  			  if (cursor.moveToFirst()) {
  				while (!cursor.isAfterLast()) {
      				
      				String  id=cursor.getString(cursor.getColumnIndex("id"));
      				String  title=cursor.getString(cursor.getColumnIndex("title"));
      				String  url=cursor.getString(cursor.getColumnIndex("url"));
      				String  image=cursor.getString(cursor.getColumnIndex("image"));
      				String  type=cursor.getString(cursor.getColumnIndex("type"));
      				String  keyInfo=cursor.getString(cursor.getColumnIndex("keyinfo"));
      				int  indexSort=cursor.getInt(cursor.getColumnIndex("indexsort"));
      				int  platform=cursor.getInt(cursor.getColumnIndex("platform"));
      				String  phoneType=cursor.getString(cursor.getColumnIndex("phonetype"));
      				int  flag=cursor.getInt(cursor.getColumnIndex("flag"));
      				
      				WebListInfo  webListInfo=new  WebListInfo();
      				webListInfo.setId(id);
      				webListInfo.setTitle(title);
      				webListInfo.setUrl(url);
      				webListInfo.setImage(image);
      				webListInfo.setType(type);
      				webListInfo.setKeyInfo(keyInfo);
      				webListInfo.setIndexSort(indexSort);
      				webListInfo.setPlatform(platform);
      				webListInfo.setPhoneType(phoneType);
      				webListInfo.setFlag(flag);
      				
      				webListInfos.add(webListInfo);
      				
      				cursor.moveToNext();
      				
      			}    			
  				
  			} 			
  			  			  			
  		 }catch(Exception   e){
  			  e.printStackTrace();
  		 }finally{
  			 if (cursor!=null) {
				cursor.close();
			 }
  		 }
  		 return   webListInfos;
  	}
      
      
      public   static   ArrayList<WebListInfo>  searchHotWords(String  key){
   	   ArrayList<WebListInfo>  webListInfos=new   ArrayList<WebListInfo>();
   	   
   	   Cursor  cursor=null;
   	  try{
   		  
   		  String  selection=null;
   		  String[]  selectionArgs=null;
   		  // A null or empty key leaves selection null, so every hot word is returned. Otherwise
   		  // the key is matched anywhere in hotword, url or keyinfo.
   		  if (!TextUtils.isEmpty(key)) {
				
			selection="hotword like ? or url like ? or keyinfo like ?";
			selectionArgs=new    String[]{"%"+key+"%","%"+key+"%","%"+key+"%"};	
		  }
   		  
   		  SQLiteDatabase  sqLiteDatabase=TrafficDbHelper.getDatabase(appContext);	
   		  // A null projection fetches all columns, and rows come back sorted by hotlevel, highest
   		  // first.
   		  cursor=sqLiteDatabase.query(TrafficDbHelper.hotwordTable, null, selection, selectionArgs, null, null, "hotlevel desc");
   		
   		
   		while (cursor.moveToNext()) {
   			
   			   WebListInfo   webListInfo=new   WebListInfo();
   			   
   			   String  url=cursor.getString(cursor.getColumnIndex("url"));
   			   String  hotword=cursor.getString(cursor.getColumnIndex("hotword"));
   			   
   			   webListInfo.setUrl(url);
   			   // The hot word text is carried in the title field, and each entry is tagged with
   			   // type "hotword".
   			   webListInfo.setTitle(hotword);
   			   webListInfo.setType("hotword");
   			   
   			   webListInfos.add(webListInfo);
			
   		}
   		  
   	   return   webListInfos;
   	  }finally{
   		if (cursor!=null) {
			cursor.close();
   		}
   	  }
      }
      
      public  static   ArrayList<WebListInfo>  searchSites(String  key){
    	  
    	  ArrayList<WebListInfo>  webListInfos=new    ArrayList<WebListInfo>();
    	  Cursor  cursor=null;
    	  
    	  try{
    		  
    		  String[]   selectionArgs=null;
    		  String  selectionWeb="";
    		  
    		  // The key filter is appended in parentheses so that its OR narrows the fixed type=1
    		  // and parent_id=1 condition instead of widening it. For key "news" the clause
    		  // becomes type=1 and parent_id=1 and (title like ? or url like ?), with both args
    		  // "%news%".
    		  if (!TextUtils.isEmpty(key)) {
    			selectionArgs=new  String[]{"%"+key+"%","%"+key+"%"};	
    		    selectionWeb=" and (title like ? or url like ?)";
			    
				
			}
    		  
    		  String  whereWebSite="type=1 and parent_id=1"+selectionWeb;
    		  
      		  SQLiteDatabase  sqLiteDatabase=TrafficDbHelper.getDatabase(appContext);	
       		  cursor=sqLiteDatabase.query(TrafficDbHelper.webSiteTable, null, whereWebSite, selectionArgs, null, null, "hotlevel desc");
       		
       		
       	    while (cursor.moveToNext()) {
       	    		
       	    	   WebListInfo   webListInfo=new   WebListInfo();
       			   
       			   String  url=cursor.getString(cursor.getColumnIndex("url"));
       			   String  title=cursor.getString(cursor.getColumnIndex("title"));
       			   String  image=cursor.getString(cursor.getColumnIndex("image"));
       			   
       			   webListInfo.setUrl(url);
       			   webListInfo.setTitle(title);
       			   webListInfo.setImage(image);
       			   
       			   webListInfos.add(webListInfo);
       	    }
    		  
    	  // Returned from inside the try; the finally block still closes the cursor before the
    	  // list reaches the caller.
    	  return  webListInfos;
    	  }finally{
    		if (cursor!=null) {
				cursor.close();
			}
    	  }
      }
}
