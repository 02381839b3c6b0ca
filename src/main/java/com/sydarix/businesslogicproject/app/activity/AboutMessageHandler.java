/*
 * Shows a long Toast with the text of message.obj when a message arrives with arg1 equal to 1.
 * Every other arg1 value, and a null obj, are ignored.
 */
package com.sydarix.businesslogicproject.app.activity;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

final class AboutMessageHandler extends Handler
  {
    final AboutActivity activity;

    AboutMessageHandler(AboutActivity activity)
    {
      this.activity = activity;
    }

    @Override
    public final void handleMessage(Message message)
    {
      super.handleMessage(message);
      // Dispatch is on arg1, not on message.what.
      switch (message.arg1)
      {
      case 1:
        if (message.obj != null)
        {
          Toast.makeText(this.activity.getApplicationContext(), String.valueOf(message.obj), Toast.LENGTH_LONG).show();
        }
        break;
      default:
        break;
      }
    }
  }
