/*
 * Requests a random code for the given phone number through SyncManager, passing the application
 * context rather than the activity.
 */
package com.sydarix.businesslogicproject.app.activity;

import com.sydarix.businesslogicproject.repository.SyncManager;

final class SendCodeRunnable
  implements Runnable
{
  final ChargeSendCodeClickListener listener;
  private final String phoneNumber;

  SendCodeRunnable(ChargeSendCodeClickListener paramChargeSendCodeClickListener, String paramString)
  {
    this.listener = paramChargeSendCodeClickListener;
    this.phoneNumber = paramString;
  }

  public final void run()
  {
    SyncManager.requestRandomCode(this.phoneNumber, this.listener.activity.getApplicationContext());
  }
}
