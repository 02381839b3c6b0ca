/*
 * Reads and writes per-app and device-wide traffic counters in the SQLite tables exposed by
 * TrafficDbHelper, with every write keyed by today's date from CommonUtils. Per-app rows live in
 * trafficTable or, when the locked flag is passed, in trafficLockedTable. The save methods set
 * time_range from the current hour, and the other methods take it from a flag. Daily totals live
 * in trafficTotalTable and per-minute totals in trafficTotalMinuteTable. For both, one method
 * inserts the row and another adds deltas to it in place. Connection type 0 writes the g_* columns
 * and type 1 the wifi_* columns; any other type writes nothing.
 */
package com.sydarix.storetraffic.data;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.sydarix.common.CommonUtils;
import com.sydarix.common.PreferenceUtils;
import com.sydarix.storetraffic.bean.AppTrafficInfo;
import com.sydarix.storetraffic.db.TrafficDbHelper;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Every method reopens the database through TrafficDbHelper.getDatabase with the inherited context
 * on each call rather than keeping a handle.
 */
public final class AppTrafficDao extends TrafficStore
{
  protected AppTrafficDao(Context paramContext)
  {
    super(paramContext);
  }

  /**
   * Only reads, and returns true when the per-app table has one or more rows for this uid, today
   * and time_range. The table is the locked one when the first flag is true, and time_range is 1
   * when the second flag is true, else 0.
   */
  @Override
  public final boolean setAppFlags(int paramInt1, boolean paramBoolean1, boolean paramBoolean2)
  {
    boolean bool = false;
    String str1 = TrafficDbHelper.trafficTable;
    int i = paramBoolean2 ? 1 : 0;
    String str = paramBoolean1 ? TrafficDbHelper.trafficLockedTable : str1;
    Cursor localCursor = TrafficDbHelper.getDatabase(this.context).query(str, new String[] { "count(*)" }, "(date=? and uid=" + paramInt1 + " and time_range=" + i + ")", new String[] { CommonUtils.getToday() }, null, null, null);
    int j = 0;
    if (localCursor.moveToFirst())
    {
      // count(*) without grouping yields a single row, so this loop only picks up that one count;
      // j stays 0 if the cursor is empty.
      while (!localCursor.isAfterLast())
      {
        j = localCursor.getInt(0);
        localCursor.moveToNext();
      }
    }
    localCursor.close();
    if (j != 0)
      bool = true;
    return bool;
  }

  /**
   * Builds one AppTrafficInfo per uid by summing the four byte columns over rows dated from the
   * CommonUtils range start to range end inclusive. app_name and package_name are bare columns, so
   * SQLite takes them from one row of each uid group. Returns an empty list when no rows fall in
   * the range.
   */
  @Override
  public final ArrayList<AppTrafficInfo> getAppTrafficInfos()
  {
    ArrayList<AppTrafficInfo> localArrayList = new ArrayList<AppTrafficInfo>();
    Cursor localCursor = null;
    try
    {
      String[] arrayOfString = { "app_name", "package_name", "sum(g_rx) as g_rx", "sum(g_tx) as g_tx", "sum(wifi_rx) as wifi_rx", "sum(wifi_tx) as wifi_tx" };
      localCursor = TrafficDbHelper.getDatabase(this.context).query(TrafficDbHelper.trafficTable, arrayOfString, "date >= ? and date <= ?", new String[] { CommonUtils.getRangeStartDate(), CommonUtils.getRangeEndDate() }, "uid", null, null);
      if (localCursor.moveToFirst())
      {
        while (!localCursor.isAfterLast())
        {
          String str1 = localCursor.getString(localCursor.getColumnIndex("app_name"));
          String str2 = localCursor.getString(localCursor.getColumnIndex("package_name"));
          long l1 = localCursor.getLong(localCursor.getColumnIndex("g_rx"));
          long l2 = localCursor.getLong(localCursor.getColumnIndex("g_tx"));
          long l3 = localCursor.getLong(localCursor.getColumnIndex("wifi_rx"));
          long l4 = localCursor.getLong(localCursor.getColumnIndex("wifi_tx"));
          AppTrafficInfo localAppTrafficInfo = new AppTrafficInfo();
          localAppTrafficInfo.setAppName(str1);
          localAppTrafficInfo.setPackageName(str2);
          // Sums are stored as decimal strings, so a g_rx total of 2048 becomes "2048".
          localAppTrafficInfo.setGRx(new StringBuilder(String.valueOf(l1)).toString());
          localAppTrafficInfo.setGTx(new StringBuilder(String.valueOf(l2)).toString());
          localAppTrafficInfo.setWifiRx(new StringBuilder(String.valueOf(l3)).toString());
          localAppTrafficInfo.setWifiTx(new StringBuilder(String.valueOf(l4)).toString());
          localArrayList.add(localAppTrafficInfo);
          localCursor.moveToNext();
        }
        return localArrayList;
      }
    }
    finally
    {
      // The finally closes the cursor on both return paths and when the query throws.
      if (localCursor != null)
        localCursor.close();
    }
    return localArrayList;
  }

  /**
   * Only checks, without writing, whether trafficTotalTable holds a row for today with time_range
   * 1 (flag true) or 0. Any query error is printed and reported as false.
   */
  @Override
  public final boolean setRecordEnabled(boolean paramBoolean)
  {
    Cursor localCursor = null;
    try
    {
      String str = paramBoolean ? "1" : "0";
      localCursor = TrafficDbHelper.getDatabase(this.context).query(TrafficDbHelper.trafficTotalTable, new String[] { "id" }, "(date=? and time_range=" + str + ")", new String[] { CommonUtils.getToday() }, null, null, null);
      if (localCursor.getCount() == 0)
        return false;
      return true;
    }
    catch (Exception localException)
    {
      localException.printStackTrace();
      return false;
    }
    finally
    {
      if (localCursor != null)
        localCursor.close();
    }
  }

  /**
   * Inserts today's trafficTotalTable row for time_range 1 or 0 with both g counters at zero,
   * giving updateWifiTraffic a row to add to. When the first flag is true, the screamLockedTraffic
   * preference is reset to 0 before the insert.
   */
  @Override
  public final void setNetworkFlags(boolean paramBoolean1, boolean paramBoolean2)
  {
    String str = "0";
    if (paramBoolean2)
      str = "1";
    if (paramBoolean1)
      PreferenceUtils.putLong(this.context, "setting", "screamLockedTraffic", 0L);
    TrafficDbHelper.getDatabase(this.context).execSQL("insert into " + TrafficDbHelper.trafficTotalTable + " (g_rx,g_tx,date,time_range) values (0,0,'" + CommonUtils.getToday() + "'," + str + ")");
  }

  /**
   * Adds the received and sent byte counts to today's trafficTotalTable row for the chosen
   * time_range. Type 0 updates g_rx and g_tx, while type 1 leaves the switch and reaches the wifi
   * update. If no matching row exists the update changes nothing, so the row has to be created
   * first, as setNetworkFlags does.
   */
  @Override
  public final void updateWifiTraffic(int paramInt, boolean paramBoolean, long paramLong1, long paramLong2)
  {
    String str = "0";
    if (paramBoolean)
      str = "1";
    switch (paramInt)
    {
    default:
      return;
    case 0:
      TrafficDbHelper.getDatabase(this.context).execSQL("update " + TrafficDbHelper.trafficTotalTable + " set g_rx=g_rx+" + paramLong1 + ",g_tx=g_tx+" + paramLong2 + " where (date='" + CommonUtils.getToday() + "' and time_range=" + str + ")");
      return;
    case 1:
    }
    TrafficDbHelper.getDatabase(this.context).execSQL("update " + TrafficDbHelper.trafficTotalTable + " set wifi_rx=wifi_rx+" + paramLong1 + ",wifi_tx=wifi_tx+" + paramLong2 + " where (date='" + CommonUtils.getToday() + "' and time_range=" + str + ")");
  }

  /**
   * Adds the traffic since the last baseline to an existing per-app row for uid paramInt2, today
   * and the current time_range. The map must hold an {rx, tx} baseline for that uid, or the lookup
   * throws NullPointerException. Example: counters 5000 and 1800 with baseline {3000, 1000} add
   * 2000 and 800 and return 2800. The sum is returned even when the type is neither 0 nor 1 and
   * nothing is written.
   */
  @Override
  public final long saveDailyTraffic(int paramInt1, int paramInt2, long paramLong1, long paramLong2, HashMap<Integer, long[]> paramHashMap, boolean paramBoolean)
  {
    int j = 0;
    String str1 = TrafficDbHelper.trafficTable;
    if (paramBoolean)
      str1 = TrafficDbHelper.trafficLockedTable;
    int i = CommonUtils.getCurrentHour();
    // time_range 1 marks the night hours from 23:00 to 07:00
    if ((i >= 23) || (i < 7))
      j = 1;
    // The deltas are not clamped, so a counter below its baseline yields a negative amount that is
    // written and returned as is.
    long l1 = paramLong1 - paramHashMap.get(Integer.valueOf(paramInt2))[0];
    long l2 = paramLong2 - paramHashMap.get(Integer.valueOf(paramInt2))[1];
    if (paramInt1 == 0)
    {
      String str4 = "update " + str1 + " set g_rx=g_rx+" + l1 + ",g_tx=g_tx+" + l2 + " where (uid=" + paramInt2 + " and date='" + CommonUtils.getToday() + "' and time_range=" + j + ")";
      TrafficDbHelper.getDatabase(this.context).execSQL(str4);
    }
    else if (1 == paramInt1)
    {
      String str5 = "update " + str1 + " set wifi_rx=wifi_rx+" + l1 + ",wifi_tx=wifi_tx+" + l2 + " where (uid=" + paramInt2 + " and date='" + CommonUtils.getToday() + "' and time_range=" + j + ")";
      TrafficDbHelper.getDatabase(this.context).execSQL(str5);
    }
    return l1 + l2;
  }

  /**
   * Inserts a new per-app row holding the same baseline deltas and time_range as saveDailyTraffic,
   * plus the trimmed app name and the package name. Only the g or the wifi pair is set, depending
   * on the type. The app name must be non-null because it is trimmed.
   */
  @Override
  public final long saveAppTraffic(int paramInt1, int paramInt2, String paramString1, String paramString2, long paramLong1, long paramLong2, HashMap<Integer, long[]> paramHashMap, boolean paramBoolean)
  {
    System.out.println("执行插入。。。");
    int j = 0;
    String str1 = TrafficDbHelper.trafficTable;
    if (paramBoolean)
      str1 = TrafficDbHelper.trafficLockedTable;
    int i = CommonUtils.getCurrentHour();
    // time_range 1 marks the night hours from 23:00 to 07:00
    if ((i >= 23) || (i < 7))
      j = 1;
    long l1 = paramLong1 - paramHashMap.get(Integer.valueOf(paramInt2))[0];
    long l2 = paramLong2 - paramHashMap.get(Integer.valueOf(paramInt2))[1];
    if (paramInt1 == 0)
    {
      ContentValues localContentValues2 = new ContentValues();
      localContentValues2.put("uid", Integer.valueOf(paramInt2));
      localContentValues2.put("app_name", paramString1.trim());
      localContentValues2.put("package_name", paramString2);
      localContentValues2.put("date", CommonUtils.getToday());
      localContentValues2.put("g_rx", Long.valueOf(l1));
      localContentValues2.put("g_tx", Long.valueOf(l2));
      localContentValues2.put("time_range", Integer.valueOf(j));
      TrafficDbHelper.getDatabase(this.context).insert(str1, null, localContentValues2);
    }
    else if (1 == paramInt1)
    {
      ContentValues localContentValues1 = new ContentValues();
      localContentValues1.put("uid", Integer.valueOf(paramInt2));
      localContentValues1.put("app_name", paramString1.trim());
      localContentValues1.put("package_name", paramString2);
      localContentValues1.put("date", CommonUtils.getToday());
      localContentValues1.put("wifi_rx", Long.valueOf(l1));
      localContentValues1.put("wifi_tx", Long.valueOf(l2));
      localContentValues1.put("time_range", Integer.valueOf(j));
      TrafficDbHelper.getDatabase(this.context).insert(str1, null, localContentValues1);
    }
    return l1 + l2;
  }

  /**
   * Reports whether trafficTotalMinuteTable already has a row for the current date, hour and
   * minute with the given is_in_province value. These are the same keys updateDailyTraffic matches
   * and updateAppTraffic inserts. The hour and minute are read again on each call, so a check and
   * a write on either side of a minute boundary address different slots.
   */
  @Override
  public final boolean hasTrafficRecord(int paramInt)
  {
    String str1 = TrafficDbHelper.trafficTotalMinuteTable;
    String[] arrayOfString = new String[1];
    arrayOfString[0] = "id";
    String str2 = "(date='" + CommonUtils.getToday() + "' and hour='" + CommonUtils.getCurrentHour() + "' and minute='" + CommonUtils.getCurrentMinute() + "' and is_in_province=" + paramInt + ")";
    Cursor localCursor = TrafficDbHelper.getDatabase(this.context).query(str1, arrayOfString, str2, null, null, null, null);
    if (localCursor.getCount() == 0)
    {
      localCursor.close();
      return false;
    }
    localCursor.close();
    return true;
  }

  /**
   * Adds the byte counts to the current minute's row. Type 1 leaves the switch and reaches the
   * wifi update, and other types return before writing. When no row matches, nothing changes.
   */
  @Override
  public final void updateDailyTraffic(int paramInt1, int paramInt2, long paramLong1, long paramLong2)
  {
    switch (paramInt1)
    {
    default:
      return;
    case 0:
      TrafficDbHelper.getDatabase(this.context).execSQL("update " + TrafficDbHelper.trafficTotalMinuteTable + " set g_rx=g_rx+" + paramLong1 + ",g_tx=g_tx+" + paramLong2 + " where (date='" + CommonUtils.getToday() + "' and hour='" + CommonUtils.getCurrentHour() + "' and minute='" + CommonUtils.getCurrentMinute() + "' and is_in_province=" + paramInt2 + ")");
      return;
    case 1:
    }
    TrafficDbHelper.getDatabase(this.context).execSQL("update " + TrafficDbHelper.trafficTotalMinuteTable + " set wifi_rx=wifi_rx+" + paramLong1 + ",wifi_tx=wifi_tx+" + paramLong2 + " where (date='" + CommonUtils.getToday() + "' and hour='" + CommonUtils.getCurrentHour() + "' and minute='" + CommonUtils.getCurrentMinute() + "' and is_in_province=" + paramInt2 + ")");
  }

  /**
   * Inserts the current minute's row with the given counts in the g or wifi pair chosen by the
   * type, tagged with the is_in_province value from the last argument.
   */
  @Override
  public final void updateAppTraffic(int paramInt1, long paramLong1, long paramLong2, int paramInt2)
  {
    if (paramInt1 == 0)
      TrafficDbHelper.getDatabase(this.context).execSQL("insert into " + TrafficDbHelper.trafficTotalMinuteTable + " (g_rx,g_tx,date,hour,minute,is_in_province) values (" + paramLong1 + "," + paramLong2 + ",'" + CommonUtils.getToday() + "','" + CommonUtils.getCurrentHour() + "','" + CommonUtils.getCurrentMinute() + "'," + paramInt2 + ")");
    else if (1 == paramInt1)
      TrafficDbHelper.getDatabase(this.context).execSQL("insert into " + TrafficDbHelper.trafficTotalMinuteTable + " (wifi_rx,wifi_tx,date,hour,minute,is_in_province) values (" + paramLong1 + "," + paramLong2 + ",'" + CommonUtils.getToday() + "','" + CommonUtils.getCurrentHour() + "','" + CommonUtils.getCurrentMinute() + "'," + paramInt2 + ")");
  }

  /**
   * Returns g_rx plus g_tx for the given date from trafficTotalTable, summed across its time_range
   * rows. Grouping by date leaves at most one row, so the loop reads that one value, and a date
   * with no rows returns 0.
   */
  @Override
  public final long getDailyTraffic(String paramString)
  {
    Cursor localCursor = null;
    try
    {
      String[] arrayOfString2 = new String[1];
      arrayOfString2[0] = "sum(g_rx+g_tx) AS gprs";
      String[] arrayOfString3 = new String[1];
      arrayOfString3[0] = paramString;
      localCursor = TrafficDbHelper.getDatabase(this.context).query(TrafficDbHelper.trafficTotalTable, arrayOfString2, "date = ?", arrayOfString3, "date", null, null);
      if (localCursor.moveToFirst())
      {
        long l = 0L;
        while (!localCursor.isAfterLast())
        {
          l = localCursor.getLong(localCursor.getColumnIndex("gprs"));
          localCursor.moveToNext();
        }
        return l;
      }
      return 0L;
    }
    finally
    {
      if (localCursor != null)
        localCursor.close();
    }
  }
}
