/*
 * Computes in-province mobile traffic totals in bytes from trafficTotalMinute, using the startHour
 * and endHour inherited from ScreenTimeConfig, and reports today's daily total in megabytes. Both
 * query methods sum g_rx and g_tx. Because hours are stored as text, each query either zero-pads
 * them or casts them to integers before comparing.
 */
package com.sydarix.storetraffic.data;

import android.content.Context;
import android.database.Cursor;

import com.sydarix.common.CommonUtils;
import com.sydarix.storetraffic.db.TrafficDbHelper;

public final class TrafficTotalReader extends ScreenTimeConfig
{
  protected TrafficTotalReader(Context paramContext)
  {
    super(paramContext);
  }

  /**
   * Returns mobile bytes from minute rows at or after the date, hour and minute parsed from the
   * timestamp argument. With both flags set, only in-province rows count, further limited by hour
   * according to where the current hour falls. Otherwise the second flag picks the is_in_province
   * value. Errors are printed, and the total read so far, normally 0, is returned.
   */
  @Override
  public final long computeTimeMillis(boolean paramBoolean1, boolean paramBoolean2, String paramString)
  {
    long l = 0L;
    try
    {
      int i = paramBoolean2 ? 1 : 0;
      String[] arrayOfString = { "sum(g_rx)", "sum(g_tx)" };
      String str1 = CommonUtils.getDatePart(paramString);
      String str2 = CommonUtils.getHourPart(paramString);
      String str3 = CommonUtils.getMinutePart(paramString);
      String selection = null;
      String table;
      if ((paramBoolean1) && (paramBoolean2))
      {
        // The inner select builds a sortable key by appending the zero-padded hour and minute to
        // the date. For hour '7' and minute '5' it appends '07' and '05', so text comparison puts
        // it before hour '23', which an unpadded '7' would not.
        table = "(select hour,g_rx,g_tx,is_in_province from (select date||(case when length(hour)=1 then '0'||hour else hour end)||(case when length(minute)=1 then '0'||minute else minute end) as date,(case when length(hour)=1 then '0'||hour else hour end) as hour,g_rx,g_tx,is_in_province from trafficTotalMinute) where date >= '"
            + str1 + str2 + str3 + "' and is_in_province=1)";
        // When the current hour lies strictly between endHour and startHour, rows run up to
        // startHour. They start at the argument's hour when that is not before endHour, and at
        // endHour otherwise. The else-if below is the exact negation of this test, so selection is
        // always set in this branch.
        if ((Integer.valueOf(CommonUtils.formatNow("HH")).intValue() < Integer.valueOf(startHour).intValue())
            && (Integer.valueOf(CommonUtils.formatNow("HH")).intValue() > Integer.valueOf(this.endHour).intValue()))
        {
          if (Integer.valueOf(this.endHour).intValue() <= Integer.valueOf(str2).intValue())
            selection = "hour >= '" + str2 + "' and hour <='" + startHour + "' and is_in_province=1";
          else
            selection = "hour >= '" + this.endHour + "' and hour <= '" + startHour + "' and is_in_province=1";
        }
        else if ((Integer.valueOf(CommonUtils.formatNow("HH")).intValue() >= Integer.valueOf(startHour).intValue())
            || (Integer.valueOf(CommonUtils.formatNow("HH")).intValue() <= Integer.valueOf(this.endHour).intValue()))
        {
          // Once the current hour is inside the window, only hours 00 through endHour are counted.
          selection = "hour >= '00' and hour <= '" + this.endHour + "' and is_in_province=1";
        }
      }
      else
      {
        table = "(select date||(case when length(hour)=1 then '0'||hour else hour end)||(case when length(minute)=1 then '0'||minute else minute end) as date,(case when length(hour)=1 then '0'||hour else hour end) as hour,g_rx,g_tx,is_in_province from trafficTotalMinute)";
        selection = "date >= '" + str1 + str2 + str3 + "' and is_in_province=" + i;
      }
      Cursor localCursor = TrafficDbHelper.getDatabase(this.context).query(table, arrayOfString, selection, null, null, null, null);
      if (localCursor.moveToFirst())
      {
        l = localCursor.getLong(localCursor.getColumnIndex("sum(g_rx)"));
        l += localCursor.getLong(localCursor.getColumnIndex("sum(g_tx)"));
      }
      else
      {
        l = 0L;
      }
      localCursor.close();
    }
    catch (Exception localException)
    {
      localException.printStackTrace();
    }
    return l;
  }

  /**
   * Returns in-province mobile bytes from the later of the cycle start and the argument's date,
   * counting only hours at or after startHour or before endHour, a window that wraps past
   * midnight. With startHour 23 and endHour 7, hours 23 and 0 to 6 count. The CAST turns the
   * stored hour text into a number so unpadded values compare correctly.
   */
  @Override
  public final long parseTime(String paramString)
  {
    String[] arrayOfString = { "sum(g_rx)", "sum(g_tx)" };
    String str1 = !CommonUtils.isDateAfter(paramString, CommonUtils.getCycleStart()) ? CommonUtils.getCycleStart() : CommonUtils.getDatePart(paramString);
    String str2 = " and (CAST(hour AS INTEGER)>=" + startHour + " or CAST(hour AS INTEGER)<" + endHour + ")";
    String str3 = "(date>='" + str1 + "'" + str2 + ") and is_in_province=1";
    Cursor localCursor = TrafficDbHelper.getDatabase(this.context).query(TrafficDbHelper.trafficTotalMinuteTable, arrayOfString, str3, null, null, null, null);
    long l1 = localCursor.moveToFirst()
        ? localCursor.getLong(localCursor.getColumnIndex("sum(g_rx)"))
            + localCursor.getLong(localCursor.getColumnIndex("sum(g_tx)"))
        : 0L;
    localCursor.close();
    return l1;
  }

  /**
   * Divides today's getDailyTraffic byte total by 1024 twice in float arithmetic and returns it as
   * formatted by CommonUtils.formatDecimal; 3145728 bytes gives 3.0 before formatting.
   */
  @Override
  public final String getDateKey()
  {
    return new StringBuilder(String.valueOf(CommonUtils.formatDecimal(TrafficStore.getInstance(this.context).getDailyTraffic(CommonUtils.getToday()) * 1.0F / 1024.0F / 1024.0F))).toString();
  }
}
