/*
 * Passes SendCodeRunnable to CommonUtils.execute to request a code, then starts the activity's
 * ResendTimer with a 30000 ms span and a 1000 ms step, giving 30 one-second ticks.
 */
package com.sydarix.businesslogicproject.app.activity;

import android.view.View;

import com.sydarix.common.CommonUtils;

final class ChargeSendCodeClickListener
  implements View.OnClickListener
{
  final OrderTrafficToCharge activity;
  private final String phoneNumber;

  ChargeSendCodeClickListener(OrderTrafficToCharge paramOrderTrafficToCharge, String paramString)
  {
    this.activity = paramOrderTrafficToCharge;
    this.phoneNumber = paramString;
  }

  public final void onClick(View paramView)
  {
    CommonUtils.execute(new SendCodeRunnable(this, this.phoneNumber));
    this.activity.new ResendTimer(30000L, 1000L).start();
  }
}
