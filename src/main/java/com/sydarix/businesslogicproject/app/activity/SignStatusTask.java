/*
 * Reads the stored sign-in flags, calls SyncManager.signIn, and posts the result to the UI through
 * SignStatusUpdateTask on the activity's uiHandler.
 */
package com.sydarix.businesslogicproject.app.activity;

import android.content.Context;

import com.sydarix.businesslogicproject.repository.SyncManager;
import com.sydarix.common.PreferenceUtils;

final class SignStatusTask
  implements Runnable
{
  final DialTrafficActivity activity;

  SignStatusTask(DialTrafficActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public final void run()
  {
    Context context = this.activity.getApplicationContext();
    // Both counters are read before signIn runs, so the update task can tell a first-ever sign-in
    // from later ones.
    int firstSign = PreferenceUtils.getInt(context, "property_name", "first_sign", 0);
    int signNum = PreferenceUtils.getInt(context, "property_name", "sign_num", 0);
    boolean signed = SyncManager.signIn(context, this.activity.uiHandler);
    // The view changes are posted to uiHandler, so they run on that handler's thread.
    this.activity.uiHandler.post(new SignStatusUpdateTask(this, signed, context, firstSign, signNum));
  }
}
