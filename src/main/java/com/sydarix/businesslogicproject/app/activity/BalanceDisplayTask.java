/*
 * Runnable that writes values already fetched into DialTrafficActivity's views: the stored phone
 * number, the balance and the fee. It then hands off to showFreeResources, so it must run on the
 * thread that owns those views.
 */
package com.sydarix.businesslogicproject.app.activity;

import android.widget.TextView;

import com.sydarix.businesslogicproject.R;
import com.sydarix.businesslogicproject.dialog.PhoneNumberStore;

final class BalanceDisplayTask
  implements Runnable
{
  final DialTrafficActivity activity;
  private final String balance;
  private final String fee;

  BalanceDisplayTask(DialTrafficActivity activity, String balance, String fee)
  {
    this.activity = activity;
    this.balance = balance;
    this.fee = fee;
  }

  @Override
  public final void run()
  {
    ((TextView)this.activity.findViewById(R.id.tel)).setText(PhoneNumberStore.getInstance(this.activity.getApplicationContext()).getPhoneNum());
    ((TextView)this.activity.findViewById(R.id.balance)).setText("余额 : " + this.balance + "元");
    this.activity.chargeText.setText(new StringBuilder(String.valueOf(this.fee)).append("元").toString());
    // Runs after the text fields are filled, so the free-resource display follows the balance
    // update.
    DialTrafficActivity.showFreeResources(this.activity);
  }
}
