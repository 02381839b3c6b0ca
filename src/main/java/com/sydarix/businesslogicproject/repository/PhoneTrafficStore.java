/*
 * Keeps one balance record per phone number in TrafficDbHelper's balance-info table. save inserts
 * a row, update rewrites the row for the number, and find reads it back into a BalanceInfo. Used
 * and remaining amounts are parsed to doubles on write and read back as strings. Each method
 * swallows every failure, so callers see only a missing write or a null result.
 */
package com.sydarix.businesslogicproject.repository;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.sydarix.businesslogicproject.bean.AppConfig;
import com.sydarix.businesslogicproject.bean.BalanceInfo;
import com.sydarix.common.CommonUtils;
import com.sydarix.storetraffic.db.TrafficDbHelper;

public final class PhoneTrafficStore extends RecordStore
{

	protected PhoneTrafficStore(Context context)
	{
		super(context);
	}

	@Override
	public final void update(BalanceInfo balanceInfo)
	{
		try
		{
			SQLiteDatabase database = TrafficDbHelper.getDatabase(context);
			// Both amounts must parse as doubles: "12.5" is stored as 12.5, but an empty or
			// non-numeric string throws before the SQL runs, and nothing is written.
			double used = Double.parseDouble(balanceInfo.getHasUse());
			double margin = Double.parseDouble(balanceInfo.getRemain());
			// The phone number both sets the column and selects the row; if no row matches,
			// nothing changes, so save must have inserted the row first.
			database.execSQL("update " + TrafficDbHelper.balanceInfoTable
					+ " set phonenumber=?,used=?,margin=?,updatetime=? where ( phonenumber=?)",
					new Object[] { balanceInfo.getTelnum(), used, margin,
							balanceInfo.getUpdateDate(), balanceInfo.getTelnum() });
		}
		catch (Exception e)
		{
			
		}
		
	}

	@Override
	public final BalanceInfo find(String phoneNumber)
	{
		BalanceInfo balanceInfo = null;
		Cursor c = null;
		try
		{
			String[] bsdataColums = 
			{ "phonenumber", "used", "margin", "updatetime" };
			SQLiteDatabase database = TrafficDbHelper.getDatabase(context);
			c = database.query(TrafficDbHelper.balanceInfoTable, bsdataColums, "phonenumber=?",
					new String[] { phoneNumber }, null, null, null);
			// Only the first row the query returns is read.
			if (c.moveToFirst())
			{
				balanceInfo = new BalanceInfo();
				
				// The local name remain holds the used column and goes to setHasUse, while margin
				// goes to setRemain.
				String remain = c.getString(c.getColumnIndex("used"));
				String margin = c.getString(c.getColumnIndex("margin"));
				// For the SHAN_XI province build only, stored amounts are reformatted through
				// formatDecimal before they are returned.
				if (AppConfig.resolveProvince(context.getPackageName()) == AppConfig.Province.SHAN_XI)
				{
					// If either value fails to parse here, the catch returns a BalanceInfo whose
					// fields are all unset, because the setters below have not run yet.
					remain = CommonUtils.formatDecimal(Double.valueOf(remain));
					margin = CommonUtils.formatDecimal(Double.valueOf(margin));
				}
				balanceInfo.setTelnum(c.getString(c.getColumnIndex("phonenumber")));
				balanceInfo.setHasUse(remain);
				balanceInfo.setRemain(margin);
				balanceInfo.setUpdateDate(c.getString(c.getColumnIndex("updatetime")));
			}
		}
		catch (Exception e)
		{
			
		}
		finally
		{
			if (c != null)
			{
				c.close();
			}
		}
		
		// Null when no row matches or the query itself fails.
		return balanceInfo;
	}

	@Override
	public final void save(BalanceInfo balanceInfo)
	{
		try
		{
			SQLiteDatabase database = TrafficDbHelper.getDatabase(context);
			double used = Double.parseDouble(balanceInfo.getHasUse());
			double margin = Double.parseDouble(balanceInfo.getRemain());
			// The insert does not check for an existing row, so saving the same number twice
			// leaves two rows.
			database.execSQL("insert into "
					+ TrafficDbHelper.balanceInfoTable
					+ " (phonenumber,used,margin,updatetime) values (?,?,?,?)",
					new Object[] { balanceInfo.getTelnum(), used, margin,
							balanceInfo.getUpdateDate() });
		}
		catch (Exception e)
		{
			
		}
		
	}
}
