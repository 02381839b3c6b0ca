/*
 * Runs on the UI handler. It shows a spread message only if its id is newer than the stored
 * get_mymessage id, then records that id.
 */
package com.sydarix.businesslogicproject.app.activity;

import com.sydarix.businesslogicproject.bean.DataItem;
import com.sydarix.common.PreferenceUtils;

final class SpreadMessageTask
  implements Runnable
{
  final SpreadInfoTask task;
  private final DataItem item;

  SpreadMessageTask(SpreadInfoTask task, DataItem item)
  {
    this.task = task;
    this.item = item;
  }

  @Override
  public final void run()
  {
    // only show a message newer than the last one shown
    if (PreferenceUtils.getInt(this.task.activity.getApplicationContext(), "property_name", "get_mymessage", 0) < this.item.getId())
    {
      DialTrafficActivity.showMyMessage(this.task.activity, this.item);
      PreferenceUtils.putInt(this.task.activity.getApplicationContext(), "property_name", "get_mymessage", this.item.getId());
    }
  }
}
