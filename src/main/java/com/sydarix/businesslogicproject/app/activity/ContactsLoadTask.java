/*
 * Loads one page of the spread ranking in the background and shows it in appListView. Page n asks
 * SyncManager for items n*10 to n*10+10, so page 2 covers 20 to 30. Page 0 builds a new
 * InviteRankAdapter and stores it in the activity's loader field. Later pages append to that
 * adapter, so page 0 must load before any other page.
 */
package com.sydarix.businesslogicproject.app.activity;

import android.os.AsyncTask;

import com.sydarix.businesslogicproject.app.adapter.InviteRankAdapter;
import com.sydarix.businesslogicproject.bean.UserSpread;
import com.sydarix.businesslogicproject.repository.SyncManager;

import java.util.ArrayList;

final class ContactsLoadTask extends AsyncTask<Object, Object, Object>
{
  final ShareMyAppActivity activity;
  private final int page;

  ContactsLoadTask(ShareMyAppActivity paramShareMyAppActivity, int paramInt)
  {
    this.activity = paramShareMyAppActivity;
    this.page = paramInt;
  }

  protected final Object doInBackground(Object[] paramArrayOfObject)
  {
    ArrayList localArrayList = SyncManager.getSpreadRanks(this.activity.getApplicationContext(), this.page * 10, this.page * 10 + 10);
    if (this.page == 0)
    {
      // the user's own rank goes on top of the first page
      UserSpread localUserSpread = SyncManager.getMyRank(this.activity.getApplicationContext());
      // With no own rank, the first page stays exactly as the server returned it.
      if (localUserSpread != null)
        localArrayList.add(0, localUserSpread);
    }
    return localArrayList;
  }

  protected final void onPostExecute(Object paramObject)
  {
    ArrayList localArrayList = (ArrayList)paramObject;
    // A null list skips both the adapter update and onRefreshComplete, so the refresh indicator is
    // left as it was.
    if (localArrayList == null)
      return;
    super.onPostExecute(localArrayList);
    if (this.page == 0)
    {
      this.activity.loader = new InviteRankAdapter(this.activity.getApplicationContext(), localArrayList);
      this.activity.appListView.setAdapter(this.activity.loader);
    }
    else
    {
      // Appends to the adapter created when page 0 loaded.
      this.activity.loader.addInvitees(localArrayList);
    }
    this.activity.appListView.onRefreshComplete();
  }
}
