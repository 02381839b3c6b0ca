/*
 * Reads every phone entry from the device contacts into the activity's params map. The key is the
 * number with spaces removed and the value is the display name. It then posts ContactsDoneRunnable
 * to load the first page of records.
 */
package com.sydarix.businesslogicproject.app.activity;

import android.database.Cursor;
import android.provider.ContactsContract;

final class ContactsReadRunnable
  implements Runnable
{
  final ShareMyAppActivity activity;

  ContactsReadRunnable(ShareMyAppActivity paramShareMyAppActivity)
  {
    this.activity = paramShareMyAppActivity;
  }

  public final void run()
  {
    Cursor localCursor = null;
    try
    {
      // The selection skips rows with no number, so the replaceAll below always gets a string.
      localCursor = this.activity.getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, new String[] { "data1", "display_name" }, "data1 NOT NULL", null, null);
      while (localCursor.moveToNext())
        this.activity.params.put(localCursor.getString(localCursor.getColumnIndex("data1")).replaceAll(" ", ""), localCursor.getString(localCursor.getColumnIndex("display_name")));
      // Reached only when the whole cursor was read; an exception skips it, so the record list is
      // not loaded.
      this.activity.handler.post(new ContactsDoneRunnable(this));
    }
    catch (Exception localException)
    {
      localException.printStackTrace();
    }
    finally
    {
      // The cursor is closed on every path, including after an exception.
      if (localCursor != null)
        localCursor.close();
    }
  }
}
