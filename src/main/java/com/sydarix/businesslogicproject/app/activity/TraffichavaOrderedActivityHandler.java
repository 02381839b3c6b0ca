/*
 * Switches TraffichavaOrderedActivity between its order list and its reminder view, keyed on
 * message arg1 rather than what. Value 1002 shows the list, filled by a new VirusScanListAdapter
 * over orders; 1003 swaps the list for the reminder; 1001 only shows the reminder. Other values
 * are ignored.
 */
package com.sydarix.businesslogicproject.app.activity;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.sydarix.businesslogicproject.app.adapter.VirusScanListAdapter;

final class TraffichavaOrderedActivityHandler
  extends Handler
{
  final TraffichavaOrderedActivity activity;
  
  TraffichavaOrderedActivityHandler(TraffichavaOrderedActivity paramTraffichavaOrderedActivity)
  {
    this.activity = paramTraffichavaOrderedActivity;
  }
  
  @Override
  public final void handleMessage(Message paramMessage)
  {
    if (paramMessage.arg1 == 1002)
    {
      this.activity.listView.setVisibility(View.VISIBLE);
      // A fresh adapter is built for each 1002 message from the current orders list.
      this.activity.listView.setAdapter(new VirusScanListAdapter(this.activity, this.activity.orders));
      return;
    }
    if (paramMessage.arg1 == 1003)
    {
      // 1003 hides the list but keeps its space and shows the reminder instead.
      this.activity.listView.setVisibility(View.INVISIBLE);
      this.activity.reminderView.setVisibility(View.VISIBLE);
      return;
    }
    if (paramMessage.arg1 == 1001) {
      this.activity.reminderView.setVisibility(View.VISIBLE);
    }
  }
}
