/*
 * Opens a detail screen for the tapped row of DialTrafficActivity's list. Row 0 opens
 * DayHistoryActivity and row 1 opens MonthActivity.
 */
package com.sydarix.businesslogicproject.app.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

final class DialTrafficItemClickListener
  implements AdapterView.OnItemClickListener
{
  final DialTrafficActivity activity;

  DialTrafficItemClickListener(DialTrafficActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public final void onItemClick(AdapterView<?> parent, View view, int position, long id)
  {
    Intent intent = null;
    switch (position)
    {
    case 0:
      // The Intent is built from the application context, but it is started from the activity
      // itself.
      intent = new Intent(this.activity.getApplicationContext(), DayHistoryActivity.class);
      break;
    case 1:
      intent = new Intent(this.activity.getApplicationContext(), MonthActivity.class);
      break;
    default:
      break;
    }
    // For any position other than 0 or 1, intent is still null when it reaches this call.
    this.activity.startActivity(intent);
  }
}
