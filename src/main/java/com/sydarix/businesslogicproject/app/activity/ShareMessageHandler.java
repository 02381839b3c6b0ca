/*
 * Shows messages for the share screen, keyed on arg1 rather than what. Only 4098 is handled, as a
 * long toast of String.valueOf(obj), so a null obj shows "null"; any other value is ignored.
 */
package com.sydarix.businesslogicproject.app.activity;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

final class ShareMessageHandler extends Handler
{
  final ShareMyAppActivity activity;

  ShareMessageHandler(ShareMyAppActivity paramShareMyAppActivity)
  {
    this.activity = paramShareMyAppActivity;
  }

  public final void handleMessage(Message paramMessage)
  {
    switch (paramMessage.arg1)
    {
    case 4098:
      Toast.makeText(this.activity.getApplicationContext(), String.valueOf(paramMessage.obj), Toast.LENGTH_LONG).show();
      break;
    default:
      break;
    }
  }
}
