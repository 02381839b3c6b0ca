/*
 * Creates and upgrades the SQLite database that holds traffic counters, data plans, promotions,
 * marketing notices, bookmarks, homepage cards and related tables. getDatabase opens one writable
 * database shared by all callers. Opening it makes SQLiteOpenHelper run onCreate for a new file or
 * onUpgrade for an older schema. Once it is open, a DatabaseInitTask is queued to refresh the
 * app-info store. onCreate builds every table from the create statements with their latest
 * columns. onUpgrade applies the version steps one after another, so an old database ends up with
 * the same columns through a chain of alter and create statements.
 */
package com.sydarix.storetraffic.db;

import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.sydarix.common.CommonUtils;

/**
 * 流量数据库的创建与升级
 * 
 */
public final class TrafficDbHelper extends SQLiteOpenHelper {

	/**
	 * Passed to SQLiteOpenHelper as the schema version. A stored database with a lower number goes
	 * through onUpgrade with this as newVersion, and a missing file goes through onCreate.
	 */
	private static int version = 26;

	private static String databaseName = "traffic.db";

	/**
	 * Table names used by the create statements and the upgrade steps. Several upgrade steps write
	 * the names out literally instead of using these fields, so a rename here must also be made
	 * there.
	 */
	public static String trafficTable = "traffic";
	public static String trafficTotalTable = "trafficTotal";
	public static String trafficLockedTable = "trafficLocked";
	public static String trafficTotalMinuteTable = "trafficTotalMinute";
	public static String trafficDataSetTable = "trafficDataSet";
	public static String balanceInfoTable = "balanceInfo";
	public static String promotionInfoTable = "promotionInfo";// 温馨特权表
	public static String marketingInfoTable = "marketingInfo";// 营销通知表
	public static String trafficProductTable = "trafficProduct";
	public static String trafficHaveOrderedTable = "trafficHaveOrdered";
	public static String singleAppTrafficLockedTable = "singleAppTrafficLocked";
	public static String mobileAppsTable = "mobileapps";

	public static String messageCenterTable = "messagecenter";
	public static String netHomeTable = "net_home";
	public static String webSiteTable = "web_site";
	public static String hotwordTable = "hotword";
	public static String flowRankTable = "flow_rank";// 流量分档
	public static String flowHistoryTable = "flow_history";// 历史月份流量信息表
	public static String flowDayHistoryTable = "flow_day_history";// 历史日流量信息表

	public static String userInfoTable = "userinfo";
	public static String userBookmarkTable = "user_bookmark";// 用户书签
	public static String sendMarketingLogTable = "sendMarketingLog";// 记录MKC发起的营销信息
	public static String userSpreadTable = "user_spread";
	public static String downloadMissionTable = "download_mission";
	public static String contactTable = "contact";// 联系人列表
	public static String searchBarTable = "search_bar";// 大搜索栏
	public static String cardModuleTable = "card_module";// 移动应用卡片
	public static String appRankTable = "app_rank";// 应用排行表
	public static String cardSequenceTable = "card_sequence";// 首页卡片排序
	public static String cardUpdateTimeTable = "card_update_time";// 卡片更新时间
	public static String orderBusinessGroupTable = "order_business_group";// 温馨特权订购分组表，用于对温馨特权分层展示

	/**
	 * Used both by onCreate and by the version-26 upgrade step, so both paths get the same table
	 * keyed by busgroupid.
	 */
	private final String createOrderBusinessGroupSql = "create table "
			+ orderBusinessGroupTable
			+ "(busgroupid integer primary key,busgroupname varchar(30),desc varchar(100),seq integer default 0,logourl varchar(100),releasedate varchar(30))";

	/**
	 * The helper built on the first getDatabase call, kept along with the database it opened.
	 */
	private static TrafficDbHelper instance;

	/**
	 * The one writable database handed to every caller. It is null until the first getDatabase
	 * call.
	 */
	private static SQLiteDatabase database;

	/**
	 * Only read by the version-9 upgrade step, to reach shared preferences.
	 */
	private Context context;

	/**
	 * Private so that the only instance is the one getDatabase creates.
	 */
	private TrafficDbHelper(Context context) {
		super(context, databaseName, null, version);
		this.context = context;
	}

	/**
	 * Synchronized, so that two threads calling it at once cannot both see a null database and
	 * open it twice. Only the first call's context is used; later calls get the same handle
	 * whatever context they pass.
	 */
	public synchronized static SQLiteDatabase getDatabase(Context context) {
		if (database == null) {
			instance = new TrafficDbHelper(context);
			// This open is what runs onCreate or onUpgrade, so any schema change is finished
			// before a caller gets the handle.
			database = instance.getWritableDatabase();

			// Queued only on the call that opens the database, not on later calls.
			CommonUtils.execute(new DatabaseInitTask(context));
		}
		return database;
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		try {
			db.execSQL(createTrafficSql);
			db.execSQL(createTrafficTotalSql);
			db.execSQL(createTrafficLockedSql);
			db.execSQL(createSingleAppTrafficLockedSql);
			db.execSQL(createTrafficTotalMinuteSql);
			db.execSQL(createTrafficDataSetSql);
			db.execSQL(createBalanceInfoSql);
			db.execSQL(createPromotionInfoSql);
			db.execSQL(createMarketingInfoSql);
			db.execSQL(createTrafficProductSql);
			db.execSQL(createTrafficHaveOrderedSql);
			db.execSQL(createMessageCenterSql);
			db.execSQL(createMobileAppsSql);
			db.execSQL(createNetHomeSql);
			db.execSQL(createUserBookmarkSql);
			db.execSQL(createFlowRankSql);
			db.execSQL(createFlowHistorySql);
			db.execSQL(createUserInfoSql);
			db.execSQL(createFlowDaySql);
			db.execSQL(createUserSpreadSql); // 流量互助
			db.execSQL(createDownloadMissionSql);
			db.execSQL(createWebSiteSql);
			db.execSQL(createHotwordSql);
			db.execSQL(createSearchBarSql);
			db.execSQL(createCardModuleSql);
			db.execSQL(createAppRankSql);
			db.execSQL(createCardSequenceSql);
			db.execSQL(createCardUpdateTimeSql);
			db.execSQL(createOrderBusinessGroupSql);
			db.execSQL(createSendMarketingLogSql);
			db.execSQL(createContactSql);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		try {
			String sql = "";
			// Sets type to 0 on every message center row, then creates the monthly history table
			// that older databases lack.
			if (oldVersion < 8) {
				sql = "update " + messageCenterTable + " set type=0";
				db.execSQL(sql);
				sql = createFlowHistorySql;
				db.execSQL(sql);
			}

			// Adds the small picture column and deletes every promotion row. The saved promotion
			// release time is removed along with the rows, so the stored time does not outlive the
			// data it belonged to.
			if (oldVersion < 9) {
				sql = "alter table promotionInfo add column smallpicaddress varchar(100)";
				db.execSQL(sql);
				db.delete(promotionInfoTable, null, null);
				// context is set by the only constructor, but the check keeps this step from
				// failing if it is ever null.
				if (context != null) {
					SharedPreferences preferences = context
							.getSharedPreferences("mytask",
									Context.MODE_PRIVATE);
					SharedPreferences.Editor editor = preferences.edit();
					editor.remove("promotion_releasetime");
					editor.commit();
				}
			}
			if (oldVersion < 10) {
				sql = createUserInfoSql;
				db.execSQL(sql);
			}
			// Steps 11 to 13 each add one column. Existing rows get null there, because none of
			// these alters gives a default.
			if (oldVersion < 11) {
				sql = "alter table trafficDataSet add column scope int";
				db.execSQL(sql);
			}
			if (oldVersion < 12) {
				sql = "alter table trafficProduct add column is4g int";
				db.execSQL(sql);
			}
			if (oldVersion < 13) {
				sql = "alter table trafficTotalMinute add column is_in_province int";
				db.execSQL(sql);
			}

			if (oldVersion < 14) {
				sql = "alter table promotionInfo add column eventtype char(3)";
				db.execSQL(sql);
			} 

			// Adds the grading, type and ordering columns used by later promotion queries.
			if (oldVersion < 15) {
				sql = "alter table trafficProduct add column hotlevel char(3) default '0'";
				db.execSQL(sql);
				sql = "alter table promotionInfo add column ptype varchar(30)";
				db.execSQL(sql);
				sql = "alter table promotionInfo add column sequencing int default 0";
				db.execSQL(sql);
				// This alter has its own catch, so if it fails the error is logged and the rest of
				// the step still runs instead of rolling back the upgrade.
				try {
					sql = "alter table hotword add column packagename varchar(50)";
					db.execSQL(sql);
				} catch (SQLException e) {
					e.printStackTrace();
				}

				// 处理ptype数据，初始化之前当前code前两位为ptype
				Cursor mCursor = null;
				// Rewrites every promotion row with ptype filled in from its code. Every column is
				// copied into the values first, so the update writes the whole row back, keyed by
				// id.
				try {
					mCursor = db
							.query(promotionInfoTable, null, null, null, null,
									null, null);
					while (mCursor.moveToNext()) {
						int columnCount = mCursor.getColumnCount();
						ContentValues initialValues = new ContentValues();
						for (int i = 0; i < columnCount; i++) {
							initialValues
									.put(mCursor.getColumnName(i),
											mCursor.getString(i));
						}
						int index = mCursor.getColumnIndex("code");
						String code = mCursor.getString(index);
						// ptype is the first two characters of code; for example, code "AB123"
						// gives "AB". A null code or one shorter than two characters throws, the
						// catch below logs it, and the rows not yet reached are left without a
						// ptype.
						initialValues.put("ptype", code.substring(0, 2));
						db.update(promotionInfoTable, initialValues, "id="
								+ mCursor.getInt(mCursor.getColumnIndex("id")),
								null);
					}
				} catch (Exception e) {
					e.printStackTrace();
				} finally {
					if (mCursor != null) {
						mCursor.close();
					}
				}
			}
			// Creates the daily history table and adds the product id and delete-flag columns.
			if (oldVersion < 16) {
				sql = "alter table trafficDataSet add column productid varchar(50)";
				db.execSQL(sql);
				sql = createFlowDaySql;
				db.execSQL(sql);
				sql = "alter table promotionInfo add column isdelete int default 0";
				db.execSQL(sql);
			}

			// One alter here leaves out the word column; SQLite accepts "add" with or without it.
			if (oldVersion < 17) {
				sql = "alter table trafficProduct add column scope int";
				db.execSQL(sql);
				sql = "alter table trafficProduct add typename varchar(50)";
				db.execSQL(sql);
				sql = "alter table trafficProduct add column sequence varchar(10)";
				db.execSQL(sql);
				sql = "alter table trafficDataSet add column todayuse double";
				db.execSQL(sql);
				sql = "alter table trafficDataSet add column enable int";
				db.execSQL(sql);
			}

			if (oldVersion < 18) {
				sql = "alter table trafficProduct add column period varchar(10)";
				db.execSQL(sql);
				sql = "alter table trafficProduct add column releasedate varchar(30)";
				db.execSQL(sql);
			}

			// When oldVersion is exactly 20, the download, website and hotword tables are not
			// created here. The alters below still run on them, so they must already exist at that
			// version.
			if (oldVersion < 22) {
				if (oldVersion != 20) {
					sql = createDownloadMissionSql;
					db.execSQL(sql);
					// 旧表结构，isdelete列在下面单独添加
					sql = "create table "
							+ webSiteTable
							+ "(id integer primary key ,type integer,title,image,tips,url,hotlevel integer default 0,expand integer default 0,parent_id integer default 0,level integer default 1,indexsort int,releasedate varchar(30))";
					db.execSQL(sql);
					sql = "create table "
							+ hotwordTable
							+ "(id integer primary key ,hotword varchar(10),keyinfo varchar(50),url varchar(100),hotlevel int default 0,hottype int default 0,hottypevalue int default -1,releasedate varchar(30))";
					db.execSQL(sql);
				}

				sql = "alter table user_bookmark add column selfsort integer default 0";
				db.execSQL(sql);
				sql = "alter table user_bookmark add column front integer default 0";
				db.execSQL(sql);
				sql = "alter table trafficProduct add column groupid integer";
				db.execSQL(sql);
				sql = "alter table trafficProduct add column groupname varchar(10)";
				db.execSQL(sql);
				sql = "alter table trafficProduct add column repeated integer";
				db.execSQL(sql);
				// Every product row is deleted after its new grouping columns are added.
				db.delete(trafficProductTable, null, null);

				sql = "alter table web_site add column isdelete integer default 0";
				db.execSQL(sql);
				sql = "alter table hotword add column isdelete integer default 0";
				db.execSQL(sql);
			}

			// These create statements are written out here rather than taken from the fields. The
			// card order table is made without seq_default, which the version-25 step adds later.
			if (oldVersion < 23) { // 增加大搜索栏表，移动应用表，应用排行表
				sql = "create table "
						+ searchBarTable
						+ "(id integer primary key,searchname varchar(10),acoloricon varchar(100),multicolour varchar(100),searchurl varchar(100),type integer default 0,sequence integer,viewstate integer default 0,releasedate varchar(30))";
				db.execSQL(sql);
				sql = "create table "
						+ cardModuleTable
						+ "(id integer primary key,name varchar(10),typename varchar(10),subtitle varchar(20),linkurl varchar(100),imageurl varchar(100),mtype integer default 0,viewtype integer,viewstate integer default 0,isapp integer default 0,sequence int,downnum integer default 0,releasedate varchar(30))";
				db.execSQL(sql);
				sql = "create table "
						+ appRankTable
						+ "(id integer primary key,appname varchar(20),installnum integer default 0,imageurl varchar(100),downurl varchar(100),packagename varchar(100),sequence int,lastversioncode int,releasedate varchar(30))";
				db.execSQL(sql);

				sql = "create table "
						+ cardSequenceTable
						+ "(cardid integer primary key,cardname varchar(20),seq integer default 0,isvisible integer default 1)";
				db.execSQL(sql);

				sql = "alter table hotword add column searchtype varchar(30)";
				db.execSQL(sql);
			}

			// One release date per card type, because card_type is the primary key.
			if (oldVersion < 24) {
				sql = "create table " + cardUpdateTimeTable
						+ "(card_type integer primary key,releasedate varchar(30))";
				db.execSQL(sql);
			}

			// Existing rows get 0 in the new column from its default.
			if (oldVersion < 25) {
				sql = "alter table " + cardSequenceTable
						+ " add column seq_default integer default 0";
				db.execSQL(sql);
			}

			if (oldVersion < 26) {// 增加温馨特权分层订购，增加营销通知
				Cursor cursor = null;
				// Errors inside this block are caught and logged, not rethrown. A failure here
				// therefore leaves the step partly applied and does not roll the upgrade back.
				try {
					sql = createOrderBusinessGroupSql;
					db.execSQL(sql);
					sql = "alter table " + trafficProductTable
							+ " add column busgroupid integer";
					db.execSQL(sql);
					sql = "alter table " + trafficProductTable
							+ " add column voice integer";
					db.execSQL(sql);

					sql = createSendMarketingLogSql;
					db.execSQL(sql);
					sql = createMarketingInfoSql;
					db.execSQL(sql);

					// 处理ptype数据，初始化之前当前code前两位为ptype
					cursor = db.query(marketingInfoTable, null, null, null,
							null, null, null);
					// Uses the same whole-row copy as the version-15 step: each marketing row gets
					// ptype set to the first two characters of its code.
					while (cursor.moveToNext()) {
						int columnCount = cursor.getColumnCount();
						ContentValues initialValues = new ContentValues();
						for (int i = 0; i < columnCount; i++) {
							initialValues.put(cursor.getColumnName(i),
									cursor.getString(i));
						}
						int index = cursor.getColumnIndex("code");
						String code = cursor.getString(index);
						initialValues.put("ptype", code.substring(0, 2));
						db.update(marketingInfoTable, initialValues, "id="
								+ cursor.getInt(cursor.getColumnIndex("id")),
								null);
					}

				} catch (Exception e) {
					e.printStackTrace();
				} finally {
					if (cursor != null) {
						cursor.close();
					}
				}
			}

			// Deletes the product rows again, adds the promotion activity columns and creates the
			// contact table.
			if (oldVersion < 27) {
				db.delete(trafficProductTable, null, null);
				sql = "alter table " + promotionInfoTable
						+ " add column acttype integer default 0";
				db.execSQL(sql);
				sql = "alter table " + promotionInfoTable
						+ " add column stateflag";
				db.execSQL(sql);
				sql = createContactSql;
				db.execSQL(sql);
			}
		} catch (SQLException e) {
			e.printStackTrace();
			// Rethrown so the upgrade is rolled back and the old version kept for the next open.
			throw e;
		}

	}

	/**
	 * These statements are instance fields, so they are filled in while the constructor runs,
	 * before getWritableDatabase can call onCreate. Columns declared without a type, such as uid
	 * and date, have no affinity in SQLite and keep whatever value type is written.
	 */
	private final String createTrafficSql = "create table " + trafficTable
			+ " (id integer primary key,uid,app_name,package_name,"
			+ "g_rx int default 0,g_tx int default 0,wifi_rx default 0,wifi_tx default 0,date,"
			+ "time_range int default 0,flag default 0)";

	/**
	 * Same column layout as the traffic table.
	 */
	private final String createTrafficLockedSql = "create table "
			+ trafficLockedTable
			+ " (id integer primary key,uid,app_name,package_name,"
			+ "g_rx int default 0,g_tx int default 0,wifi_rx default 0,wifi_tx default 0,date,"
			+ "time_range int default 0,flag default 0)";

	/**
	 * Unlike the traffic tables, this one keeps a single received and sent pair per app, with no
	 * mobile or wifi split and no date.
	 */
	private final String createSingleAppTrafficLockedSql = "create table "
			+ singleAppTrafficLockedTable
			+ " (id integer primary key,uid,app_name,package_name,"
			+ "rx int default 0,tx int default 0)";

	/**
	 * Device-wide totals with no per-app columns.
	 */
	private final String createTrafficTotalSql = "create table "
			+ trafficTotalTable
			+ " (id integer primary key,"
			+ "g_rx int default 0,g_tx int default 0,wifi_rx int default 0,wifi_tx int default 0,"
			+ "date,time_range default 0)";

	// is_in_province=1表示在省内，is_in_province=0表示在省外
	private final String createTrafficTotalMinuteSql = "create table "
			+ trafficTotalMinuteTable
			+ " (id integer primary key,"
			+ "g_rx int default 0,g_tx int default 0,wifi_rx int default 0,wifi_tx int default 0,"
			+ "date,hour,minute,is_in_province int default 1)";

	/**
	 * Already contains scope, productid, todayuse and enable, which the upgrade steps add to older
	 * databases.
	 */
	private final String createTrafficDataSetSql = "create table "
			+ trafficDataSetTable
			+ " (id integer primary key,"
			+ "productid varchar(50),phonenumber varchar(32),settype,typename,remark,total double,used double,margin double,updatetime varchar(32),begintime varchar(30),endtime varchar(30),scope int,todayuse double,enable int)";

	private final String createBalanceInfoSql = "create table "
			+ balanceInfoTable + " (id integer primary key,"
			+ "phonenumber varchar(32),used double,margin double,updatetime)";
	
	/**
	 * Created by the version-27 upgrade step for older databases.
	 */
	private final String createContactSql = "create table " + contactTable + " (id integer primary key,"
			+ "ctname varchar(32),ctnums varchar(32))";
	
	/**
	 * Has the same column list as the promotion table.
	 */
	private final String createMarketingInfoSql = "create table "
			+ marketingInfoTable
			+ " (id integer primary key,"
			+ "name varchar(100),subname varchar(100),code varchar(100),detail varchar(2000),"
			+ "picurl varchar(300),releasetime varchar(30),begintime varchar(30),"
			+ "endtime varchar(30),orderway int,ordercode varchar(100),cancelway int,"
			+ "cancelcode varchar(100),highlevel int,smallpicaddress varchar(100),"
			+ "province varchar(30),city varchar(30),eventtype char(3),ptype varchar(30),sequencing int default 0,"
			+ "packagename varchar(50),isdelete int default 0,stateflag varchar(100),acttype varchar(3))";

	/**
	 * Every column except id has no declared type.
	 */
	private final String createSendMarketingLogSql = "create table "
			+ sendMarketingLogTable + "(id integer primary key,servnumber,"
			+ "operatetime,pcode,stateflag,acttype,logtype,hotlevel)";

	/**
	 * Already contains the columns that upgrade steps 9, 14, 15, 16 and 27 add to older databases.
	 */
	private final String createPromotionInfoSql = "create table "
			+ promotionInfoTable
			+ " (id integer primary key,"
			+ "name varchar(100),subname varchar(100),code varchar(100),detail varchar(2000),"
			+ "picurl varchar(300),releasetime varchar(30),begintime varchar(30),"
			+ "endtime varchar(30),orderway int,ordercode varchar(100),cancelway int,"
			+ "cancelcode varchar(100),highlevel int,smallpicaddress varchar(100),"
			+ "province varchar(30),city varchar(30),eventtype char(3),ptype varchar(30),sequencing int default 0,"
			+ "packagename varchar(50),isdelete int default 0,stateflag varchar(100),acttype varchar(3))";

	/**
	 * Already contains every product column added by upgrade steps 12 to 26, from is4g through
	 * voice.
	 */
	private final String createTrafficProductSql = "create table "
			+ trafficProductTable
			+ " (id integer primary key,type int,"
			+ "name varchar(100),productid varchar(50),flag int,detail varchar(2000),"
			+ "price double,traffic int,orderway int,ordercode varchar(100),cancelway int,is4g int,"
			+ "cancelcode varchar(100),picurl varchar(300),province varchar(30),city varchar(30),"
			+ "hotlevel char(3),scope int,typename varchar(50),sequence varchar(10),"
			+ "period varchar(10),releasedate varchar(30),groupname varchar(10),repeated integer,"
			+ "groupid integer,busgroupid integer,voice integer)";

	private final String createTrafficHaveOrderedSql = "create table "
			+ trafficHaveOrderedTable
			+ " (id integer primary key,"
			+ "phonenumber,name,type int,date,price,traffic )";

	/**
	 * type defaults to 0, the same value the version-8 step writes into existing rows.
	 */
	private final String createMessageCenterSql = "create table "
			+ messageCenterTable
			+ "(id integer primary key,type int default 0,"
			+ "title varchar(100),message varchar(2000),pushtime varchar(100))";

	/**
	 * uid is the primary key here and id is only a plain column, so the table holds one row per
	 * uid, and a second insert with the same uid conflicts.
	 */
	private final String createMobileAppsSql = "create table "
			+ mobileAppsTable
			+ "(id integer ,uid integer primary key ,app_name,package_name ,g_rx int default 0 ,"
			+ "g_tx int default 0,wifi_rx int default 0 ,wifi_tx int default 0,flag default 0)";

	/**
	 * Already contains selfsort and front, which the version-22 step adds to older databases.
	 */
	private final String createUserBookmarkSql = "create table "
			+ userBookmarkTable
			+ "(id integer primary key ,title,image,url,flag integer default 0,indexSort integer default 0"
			+ ",del integer default 0,count  integer default 0,selfsort integer default 0,front integer default 0)";

	private final String createNetHomeSql = "create table "
			+ netHomeTable
			+ "(id integer primary key ,type integer,title,image,tips,url,hotlevel default 0,expand default 0,parent_id int default 0,level default 1)";

	/**
	 * Every column except id has no declared type.
	 */
	private final String createFlowRankSql = "create table "
			+ flowRankTable
			+ "(id integer primary key,city,usertel,month,usedata,totaldata,userlevel,selfrank,totaluser,updatetime,longitude,latitude)";

	private final String createFlowHistorySql = "create table "
			+ flowHistoryTable
			+ "(id integer primary key,month varchar(8),alluse varchar(16),hasuse varchar(16),remainuse varchar(16),unit varchar(2))";

	private final String createUserInfoSql = "create table "
			+ userInfoTable
			+ "(id integer primary key,usertel varchar(16),attribution varchar(16),imsi varchar(16),brandtitle varchar(16),brandcode varchar(16),mainpackcode varchar(16),mainpackname varchar(30),mainpackdesc varchar(255))";

	/**
	 * billday is the primary key, so there is at most one row per billing day.
	 */
	private final String createFlowDaySql = "create table "
			+ flowDayHistoryTable
			+ "(billday varchar(8) primary key,totalres double,idleres double,"
			+ "busyres double,freeres double,billres double,gjres double,sjres double,snres double,"
			+ "g2res double,g3res double,g4res double,phonenumber varchar(15))";

	/**
	 * phoneno is the primary key, so each phone number appears at most once.
	 */
	private final String createUserSpreadSql = "create table "
			+ userSpreadTable
			+ "(spreadtime varchar(30),phoneno varchar(20) primary key,state int default 0)";

	private final String createDownloadMissionSql = "create table "
			+ downloadMissionTable
			+ "(id integer primary key,name varchar(30),url varchar(255),total int,downloaded int,ispause int,path varchar(255),finish_time varchar(30))";

	/**
	 * Has the same columns that the version-22 step gives this table once isdelete has been added.
	 */
	private final String createWebSiteSql = "create table "
			+ webSiteTable
			+ "(id integer primary key ,type integer,title,image,tips,url,hotlevel integer default 0,expand default 0,parent_id int default 0,level int default 1,indexsort int,releasedate varchar(30),isdelete integer default 0)";

	private final String createHotwordSql = "create table "
			+ hotwordTable
			+ "(id integer primary key ,hotword varchar(10),keyinfo varchar(50),url varchar(100),hotlevel integer default 0,hottype integer default -1,hottypevalue integer default 0,releasedate varchar(30),isdelete integer default 0,searchtype varchar(30))";

	private final String createSearchBarSql = "create table "
			+ searchBarTable
			+ "(id integer primary key,searchname varchar(10),acoloricon varchar(100),multicolour varchar(100),searchurl varchar(100),type integer default 0,sequence integer,viewstate integer default 0,releasedate varchar(30))";

	private final String createCardModuleSql = "create table "
			+ cardModuleTable
			+ "(id integer primary key,name varchar(10),typename varchar(10),subtitle varchar(20),linkurl varchar(100),imageurl varchar(100),mtype integer default 0,viewtype integer,viewstate integer default 0,isapp integer default 0,sequence int,downnum integer default 0,releasedate varchar(30))";

	private final String createAppRankSql = "create table "
			+ appRankTable
			+ "(id integer primary key,appname varchar(20),installnum integer default 0,imageurl varchar(100),downurl varchar(100),packagename varchar(100),sequence int,lastversioncode int,releasedate varchar(30))";

	/**
	 * Already contains seq_default, which the version-25 step adds to older databases.
	 */
	private final String createCardSequenceSql = "create table "
			+ cardSequenceTable
			+ "(cardid integer primary key,cardname varchar(20),seq integer default 0,isvisible integer default 1,seq_default integer default 0)";

	private final String createCardUpdateTimeSql = "create table "
			+ cardUpdateTimeTable
			+ "(card_type integer primary key,releasedate varchar(30))";
}
