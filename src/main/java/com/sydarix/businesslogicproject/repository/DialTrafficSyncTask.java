/*
 * Runnable that resends logged marketing operations to the server. It does nothing unless
 * PhoneNumberStore holds a non-empty phone number. Otherwise it reads each row of the
 * send-marketing log table and passes each row that has a non-empty pcode to
 * SyncManager.sendOperateLog, tagged "dialtraffic".
 */
package com.sydarix.businesslogicproject.repository;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.sydarix.businesslogicproject.bean.NewActivityInfo;
import com.sydarix.businesslogicproject.dialog.PhoneNumberStore;
import com.sydarix.storetraffic.db.TrafficDbHelper;

final class DialTrafficSyncTask implements Runnable
{

	private final Context context;

	DialTrafficSyncTask(Context context)
	{
		this.context = context;
	}

	@Override
	public final void run()
	{
		Cursor cursor = null;
		if (!TextUtils.isEmpty(PhoneNumberStore.getInstance(context).getPhoneNum()))
		{
			String sql =
			        "select id,pcode,operatetime,acttype,stateflag,hotlevel from "
			                + TrafficDbHelper.sendMarketingLogTable;

			// One NewActivityInfo is reused for all rows; the four fields set below are
			// overwritten on each row before it is sent.
			NewActivityInfo activity = new NewActivityInfo();

			try
			{
				SQLiteDatabase database = TrafficDbHelper.getDatabase(context);
				cursor = database.rawQuery(sql, null);
				boolean b = cursor.moveToFirst();
				while (b)
				{
					int id = cursor.getInt(0);

					activity.setPcode(cursor.getString(1));

					// operatetime is not stored on the bean; it is passed to sendOperateLog as its
					// own argument, together with the row id.
					String string2 = cursor.getString(2);

					// Columns are mapped by position in the select above: acttype goes into
					// remark, stateflag into price.
					activity.setRemark(cursor.getString(3));

					activity.setPrice(cursor.getString(4));

					activity.setHotlevel(cursor.getString(5));

					// A row with an empty pcode is skipped, so later rows are still sent.
					// The finally block still closes the cursor.
					if (TextUtils.isEmpty(activity.getPcode()))
					{
						b = cursor.moveToNext();
						continue;
					}

					SyncManager.sendOperateLog(context, activity, string2, id, "dialtraffic");
					b = cursor.moveToNext();
				}
			}
			catch (Exception e)
			{
				// Any database or send failure stops the loop at that row, so the rows after it
				// are not sent in this run.
				e.printStackTrace();
			}
			finally
			{
				if (cursor != null)
				{
					cursor.close();
				}
			}
		}
	}
}
