/*
 * Loads one page of the user's spread records, items page*10 to page*10+10. Each record is
 * labelled with a contact name looked up by phone number in the activity's params map, which
 * ContactsReadRunnable fills. Page 0 builds a new ContactListAdapter for secondListView; later
 * pages append to that adapter, so page 0 must come first.
 */
package com.sydarix.businesslogicproject.app.activity;

import android.os.AsyncTask;

import com.sydarix.businesslogicproject.app.adapter.ContactListAdapter;
import com.sydarix.businesslogicproject.bean.UserSpread;
import com.sydarix.businesslogicproject.repository.SyncManager;

import java.util.ArrayList;

final class ContactsMatchTask extends AsyncTask<Object, Object, Object>
{
  final ShareMyAppActivity activity;
  private final int page;

  ContactsMatchTask(ShareMyAppActivity paramShareMyAppActivity, int paramInt)
  {
    this.activity = paramShareMyAppActivity;
    this.page = paramInt;
  }

  protected final Object doInBackground(Object[] paramArrayOfObject)
  {
    ArrayList localArrayList = SyncManager.getSpreadRecords(this.activity.getApplicationContext(), this.page * 10, this.page * 10 + 10);
    // With no contact map, the records are returned without names.
    if (this.activity.params == null)
      return localArrayList;
    // fill in contact names by phone number
    for (int i = 0; i < localArrayList.size(); i++)
      ((UserSpread)localArrayList.get(i)).setSpreadName(this.activity.params.get(((UserSpread)localArrayList.get(i)).getPhoneNo()));
    return localArrayList;
  }

  protected final void onPostExecute(Object paramObject)
  {
    ArrayList localArrayList = (ArrayList)paramObject;
    super.onPostExecute(localArrayList);
    if (this.page == 0)
    {
      this.activity.listAdapter = new ContactListAdapter(this.activity.getApplicationContext(), localArrayList);
      this.activity.secondListView.setAdapter(this.activity.listAdapter);
    }
    else
    {
      this.activity.listAdapter.addItems(localArrayList);
    }
    // Ends the refresh indicator once the page is in the adapter.
    this.activity.secondListView.onRefreshComplete();
  }
}
