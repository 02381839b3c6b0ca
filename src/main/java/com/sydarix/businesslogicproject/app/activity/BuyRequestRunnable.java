/*
 * Sends one order request off the main thread and hands the outcome back to OrderTrafficToCharge's
 * handler as a UI runnable. SyncManager.orderBusiness gets the activity's productId and either the
 * random code or the service password. A null reply posts RequestSentRunnable, a reply whose field
 * 1 is "1" posts BuySuccessRunnable, and any other reply posts BuyFailRunnable. An exception posts
 * BuyErrorRunnable. The dialog is dismissed here before each post except on the exception path,
 * where BuyErrorRunnable dismisses it.
 */
package com.sydarix.businesslogicproject.app.activity;

import android.util.Log;

import com.sydarix.businesslogicproject.dialog.InputDialog;
import com.sydarix.businesslogicproject.repository.SyncManager;

final class BuyRequestRunnable
  implements Runnable
{
  final OrderTrafficToCharge activity;
  private final String randomCode;
  private final String servicePassword;
  private final InputDialog dialog;

  BuyRequestRunnable(OrderTrafficToCharge paramOrderTrafficToCharge, String paramString1, String paramString2, InputDialog paramInputDialog)
  {
    this.activity = paramOrderTrafficToCharge;
    this.randomCode = paramString1;
    this.servicePassword = paramString2;
    this.dialog = paramInputDialog;
  }

  public final void run()
  {
    try
    {
      String[] arrayOfString = SyncManager.orderBusiness(this.activity.productId, this.randomCode, this.servicePassword, this.activity);
      if (arrayOfString == null)
      {
        this.dialog.dismiss();
        this.activity.handler.post(new RequestSentRunnable(this));
        return;
      }
      // A reply must hold at least two fields; a shorter array throws at index 1, and the catch
      // below reports it through BuyErrorRunnable.
      if (arrayOfString[1].equals("1"))
      {
        this.dialog.dismiss();
        this.activity.handler.post(new BuySuccessRunnable(this));
      }
      else
      {
        this.dialog.dismiss();
        this.activity.handler.post(new BuyFailRunnable(this, arrayOfString));
      }
      // Only after a successful reply, and after the success UI is posted, a separate thread runs
      // FetchStatusRunnable.
      if (arrayOfString[1].equals("1"))
      {
        Log.e("result", "result[1]=" + arrayOfString[1]);
        new Thread(new FetchStatusRunnable(this)).start();
      }
    }
    catch (Exception localException)
    {
      localException.printStackTrace();
      this.activity.handler.post(new BuyErrorRunnable(this, this.dialog));
    }
  }
}
