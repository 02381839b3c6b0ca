/*
 * Shows error text sent to MoreCommonProblemActivity as a long toast on the handler's thread.
 */
package com.sydarix.businesslogicproject.app.activity;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

final class MoreCommonProblemHandler extends Handler {
	final MoreCommonProblemActivity activity;


	MoreCommonProblemHandler(MoreCommonProblemActivity paramCommonProblemActivity) {
		this.activity = paramCommonProblemActivity;
	}

	@Override
	public final void handleMessage(Message message) {
		// Dispatch is on arg1, not what. Code 1 matches the code MoreCommonProblemLoadTask sends
		// with its error message in obj, and other codes are ignored.
		switch (message.arg1)
		  {
		  case 1:
		    Toast.makeText(activity.getApplicationContext(), String.valueOf(message.obj), Toast.LENGTH_LONG).show();
		    break;
		  default:
		    break;
		  }
	}
}
